package app.dialog;

import android.content.DialogInterface;

public class SimpleDismissListener implements DialogInterface.OnDismissListener {

    @Override
    public void onDismiss(DialogInterface dialog) {
        SimpleDialogManager.dismissSimple();
    }
}
