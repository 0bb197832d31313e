package listener;

import com.obvalin.hexue.activity.main.AddNoExamActivity;

import app.dialog.BottomListDialog;

/**
 * Keeps the picked course for the application and shows its name.
 */
public class CourseItemListener implements BottomListDialog.OnOptionSelectedListener {
    public final AddNoExamActivity activity;

    public CourseItemListener(AddNoExamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionSelected(int position, String value) {
        activity.selectedIndex = position;
        activity.typeText.setText(value);
    }
}
