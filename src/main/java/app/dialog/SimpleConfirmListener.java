/*
 * Confirm-button handler for SimpleDialogManager's dialog. It calls onConfirm when a callback
 * exists, then always dismisses and clears the shared static dialog.
 */
package app.dialog;

import android.view.View;

import app.dialog.DialogCallback;

public class SimpleConfirmListener implements View.OnClickListener {
    public final DialogCallback callback;

    public SimpleConfirmListener(DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (this.callback != null) {
            this.callback.onConfirm();
        }
        SimpleDialogManager.dismissSimple();
    }
}
