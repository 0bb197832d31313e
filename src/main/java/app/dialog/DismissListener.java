package app.dialog;

import android.content.DialogInterface;

/**
 * 对话框关闭监听器
 */
public class DismissListener implements DialogInterface.OnDismissListener {
    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clears the static MessageDialog reference however the dialog was closed, unless it
        // holds a dialog shown since (this callback is posted, so it can come late).
        if (dialog == MessageDialog.dialog && !MessageDialog.dialog.isShowing()) {
            MessageDialog.dismissDialog();
        }
    }
}
