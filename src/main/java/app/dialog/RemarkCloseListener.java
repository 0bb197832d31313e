/*
 * Closes the given RemarkDialog when its close icon is clicked.
 */
package app.dialog;

import android.view.View;

public class RemarkCloseListener implements View.OnClickListener {
    public final RemarkDialog dialog;

    public RemarkCloseListener(RemarkDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
