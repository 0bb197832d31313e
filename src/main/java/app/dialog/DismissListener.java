package app.dialog;

import android.content.DialogInterface;

/**
 * 对话框关闭监听器
 */
public class DismissListener implements DialogInterface.OnDismissListener {
    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clears the static MessageDialog reference however the dialog was closed.
        MessageDialog.dismissDialog();
    }
}
