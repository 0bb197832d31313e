/*
 * Confirm-button handler for UpdateDialog. It calls onConfirm when a callback exists but does not
 * dismiss, so the dialog stays open after confirming.
 */
package app.dialog;

import android.view.View;

import app.dialog.DialogCallback;

/**
 * 更新对话框确定监听
 *
 */
public class UpdateConfirmListener implements View.OnClickListener {
    public final DialogCallback callback;

    public UpdateConfirmListener(UpdateDialog dialog, DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (this.callback != null) {
            this.callback.onConfirm();
        }
    }
}
