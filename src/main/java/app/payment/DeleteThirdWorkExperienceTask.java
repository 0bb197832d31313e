/*
 * Removes the third work-experience entry (index 2) when the dialog's confirm fires, then logs the
 * rest, redraws the entries and makes the add button visible.
 */
package app.payment;

import android.util.Log;
import android.view.View;

import com.obvalin.hexue.activity.main.PersonalInfoVerifyActivity;

import app.dialog.DialogCallback;

public class DeleteThirdWorkExperienceTask extends DialogCallback {
    public final PersonalInfoVerifyActivity activity;

    public DeleteThirdWorkExperienceTask(PersonalInfoVerifyActivity activity) {
        super(2);
        this.activity = activity;
    }

    @Override
    public void confirm() {
        PersonalInfoVerifyActivity.hideExtraWorkExperience(activity);
        // With fewer than three entries nothing is removed or redrawn; only the hide call above
        // has run.
        if (activity.workExperienceList.size() > 2) {
            activity.workExperienceList.remove(2);
            for (int i = 0; i < activity.workExperienceList.size(); i++) {
                Log.e("workExperience", "deleteWorkExperience3 = " + activity.workExperienceList.get(i).toString());
            }
            activity.showWorkExperiences();
            activity.workExperienceAddBtn.setVisibility(View.VISIBLE);
        }

    }
}
