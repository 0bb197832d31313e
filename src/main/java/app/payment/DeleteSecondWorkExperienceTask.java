/*
 * Removes the second work-experience entry (index 1) when the dialog's confirm fires, then logs
 * the rest, redraws the entries and makes the add button visible.
 */
package app.payment;

import android.util.Log;
import android.view.View;

import com.obvalin.hexue.activity.main.PersonalInfoVerifyActivity;

import app.dialog.DialogCallback;

public class DeleteSecondWorkExperienceTask extends DialogCallback {

    public final PersonalInfoVerifyActivity activity;

    public DeleteSecondWorkExperienceTask(PersonalInfoVerifyActivity activity) {
        super(2);
        this.activity = activity;
    }

    @Override
    public void confirm() {
        PersonalInfoVerifyActivity.hideExtraWorkExperience(activity);
        // With fewer than two entries nothing is removed or redrawn; only the hide call above has
        // run.
        if (activity.workExperienceList.size() > 1) {
            activity.workExperienceList.remove(1);
            for (int i = 0; i < activity.workExperienceList.size(); i++) {
                Log.e("workExperience", "deleteWorkExperience2 = " + activity.workExperienceList.get(i).toString());
            }
            activity.showWorkExperiences();
            activity.workExperienceAddBtn.setVisibility(View.VISIBLE);
        }

    }
}
