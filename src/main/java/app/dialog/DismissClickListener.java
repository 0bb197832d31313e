/*
 * Closes the dialog held in KnownCountdownHelper.dialog, printing any exception from dismiss, and
 * clears the field so that a later tap does nothing.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * 关闭点击监听器
 */
public class DismissClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        Dialog dialog = KnownCountdownHelper.dialog;
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            KnownCountdownHelper.dialog = null;
        }
    }
}
