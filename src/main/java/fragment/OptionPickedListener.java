/*
 * Handles a pick from a bottom option list on the edit-info screen. Each instance is made for one
 * row and writes the chosen text into that row's text view.
 */
package fragment;

import com.obvalin.hexue.activity.mine.info.EditInfoActivity;

import app.dialog.BottomListDialog;

/**
 * Shows the picked option in its row: 0 education, 1 political status, 2 nation.
 */
public class OptionPickedListener implements BottomListDialog.OnOptionSelectedListener {
    public final EditInfoActivity activity;
    public final int which;

    public OptionPickedListener(EditInfoActivity activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    public void onOptionSelected(int position, String value) {
        if (which == 0) {
            activity.cultureText.setText(value);
        } else if (which == 1) {
            activity.politicalText.setText(value);
        } else {
            activity.nationText.setText(value);
        }
    }
}
