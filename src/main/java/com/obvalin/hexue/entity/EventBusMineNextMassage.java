package com.obvalin.hexue.entity;

public class EventBusMineNextMassage {
    public final boolean message;

    private EventBusMineNextMassage(boolean message) {
        this.message = message;
    }

    /**
     * Returns a new instance on every call; the constructor is private.
     */
    public static EventBusMineNextMassage getInstance(boolean messgeNum) {
        return new EventBusMineNextMassage(messgeNum);
    }
}
