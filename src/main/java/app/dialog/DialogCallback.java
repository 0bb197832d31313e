package app.dialog;

import kotlin.jvm.internal.Lambda;

/**
 * Dialog button callback. Subclasses override the confirm step under one of several names
 * (onConfirm, confirm, execute, logNotice); the buttons call onConfirm, onCancel and onRead.
 */
public abstract class DialogCallback extends Lambda<Object> {

    public DialogCallback(int arity) {
        super(arity);
    }

    public void onConfirm() {
        confirm();
        execute();
        logNotice();
    }

    public void confirm() {
    }

    public void execute() {
    }

    public void logNotice() {
    }

    public void onCancel() {
    }

    public void onRead() {
        onConfirm();
    }
}
