/*
 * Removes the first work-experience entry when the dialog's confirm fires, then logs what remains,
 * redraws the entries and shows the add button again. The extra work-experience view is hidden
 * first, whatever the list holds.
 */
package app.payment;

import android.util.Log;
import android.view.View;

import com.obvalin.hexue.activity.main.PersonalInfoVerifyActivity;

import app.dialog.DialogCallback;

public class DeleteFirstWorkExperienceTask extends DialogCallback {
    public final PersonalInfoVerifyActivity activity;

    public DeleteFirstWorkExperienceTask(PersonalInfoVerifyActivity activity) {
        super(2);
        this.activity = activity;
    }

    @Override
    public void confirm() {
        PersonalInfoVerifyActivity.hideExtraWorkExperience(activity);
        Log.e("workExperience", "11 deleteWorkExperience1 = " + activity.workExperienceList.size());
        // An empty list is left alone: nothing is removed, nothing is redrawn and the add button
        // keeps its visibility, although the extra view was still hidden above.
        if (activity.workExperienceList.size() > 0) {
            activity.workExperienceList.remove(0);
            Log.e("workExperience", "22 deleteWorkExperience1 = " + activity.workExperienceList.size());
            for (int i = 0; i < activity.workExperienceList.size(); i++) {
                Log.e("workExperience", "deleteWorkExperience1 = " + activity.workExperienceList.get(i).toString());
            }
            activity.showWorkExperiences();
            activity.workExperienceAddBtn.setVisibility(View.VISIBLE);
        }

    }
}
