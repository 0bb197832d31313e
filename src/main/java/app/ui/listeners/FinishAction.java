/*
 * A dialog callback, built with the value 2 for its superclass, that closes the held
 * AddReplyActivity when the dialog is confirmed.
 */
package app.ui.listeners;

import com.obvalin.hexue.activity.back.AddReplyActivity;

import app.dialog.DialogCallback;

public class FinishAction extends DialogCallback {

    public final AddReplyActivity activity;

    public FinishAction(AddReplyActivity addReplyActivity) {
        super(2);
        this.activity = addReplyActivity;
    }

    @Override
    public void onConfirm() {
        this.activity.finish();
    }
}
