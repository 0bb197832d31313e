/*
 * Cancel-button handler for SimpleDialogManager's dialog. It calls onCancel when a callback
 * exists, then dismisses and clears the shared dialog in every case.
 */
package app.dialog;

import android.view.View;

import app.dialog.DialogCallback;

public class SimpleCancelListener implements View.OnClickListener {
    public final DialogCallback callback;

    public SimpleCancelListener(DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            callback.onCancel();
        }
        SimpleDialogManager.dismissSimple();
    }
}
