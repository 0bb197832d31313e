package app.dialog;

import android.content.DialogInterface;

public class SimpleDismissListener implements DialogInterface.OnDismissListener {

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Unless the shared dialog was shown since (this callback is posted, so it can come late).
        if (dialog == SimpleDialogManager.dialog && !SimpleDialogManager.dialog.isShowing()) {
            SimpleDialogManager.dismissSimple();
        }
    }
}
