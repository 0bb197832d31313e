/*
 * An immutable event holding one boolean, made only through getInstance since the constructor is
 * private.
 */
package com.obvalin.hexue.entity;

public class EventBusMineNextMessage {
    public final boolean message;

    private EventBusMineNextMessage(boolean message) {
        this.message = message;
    }

    /**
     * Despite its name, each call builds a new object rather than returning a shared one.
     */
    public static EventBusMineNextMessage getInstance(boolean message) {
        return new EventBusMineNextMessage(message);
    }
}
