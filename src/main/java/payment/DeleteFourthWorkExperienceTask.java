/*
 * A dialog callback that, on confirm, first calls
 * PersonalInfoVerifyActivity.hideExtraWorkExperience, then drops the fourth entry (index 3) only
 * if the list has more than three, redraws the entries and shows the add button again.
 */
package payment;

import android.view.View;

import com.obvalin.hexue.activity.main.PersonalInfoVerifyActivity;

import app.dialog.DialogCallback;

public class DeleteFourthWorkExperienceTask extends DialogCallback {
    public final PersonalInfoVerifyActivity activity;

    public DeleteFourthWorkExperienceTask(PersonalInfoVerifyActivity activity) {
        super(2);
        this.activity = activity;
    }

    @Override
    public void confirm() {
        PersonalInfoVerifyActivity.hideExtraWorkExperience(activity);
        if (activity.workExperienceList.size() > 3) {
            activity.workExperienceList.remove(3);
            activity.showWorkExperiences();
            activity.workExperienceAddBtn.setVisibility(View.VISIBLE);
        }
    }
}
