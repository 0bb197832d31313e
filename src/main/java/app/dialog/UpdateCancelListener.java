/*
 * Cancel-button handler for UpdateDialog. It calls onCancel when a callback exists, then dismisses
 * that dialog, the usual way out because the dialog is not cancellable.
 */
package app.dialog;

import android.view.View;

import app.dialog.DialogCallback;

/**
 * 更新对话框取消监听
 *
 */
public class UpdateCancelListener implements View.OnClickListener {
    public final UpdateDialog dialog;
    public final DialogCallback callback;

    public UpdateCancelListener(UpdateDialog dialog, DialogCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (this.callback != null) {
            this.callback.onCancel();
        }
        this.dialog.dismiss();
    }
}
