package app.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;

import com.obvalin.hexue.activity.main.PersonalInfoVerifyActivity;
import com.obvalin.hexue.entity.PersonalInfoVerifyBean;
import com.obvalin.hexuezaixian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

// A dialog's confirm button reaches the step a callback wrote under another name (here confirm()).
@RunWith(RobolectricTestRunner.class)
public class DialogCallbackTest {

    @Test
    public void confirmingTheDeleteDialogRemovesTheEntry() {
        PersonalInfoVerifyActivity activity = Robolectric.buildActivity(PersonalInfoVerifyActivity.class).setup().get();
        activity.workExperienceList.add(new PersonalInfoVerifyBean.StuEducationalVOs());
        activity.workExperienceList.add(new PersonalInfoVerifyBean.StuEducationalVOs());
        activity.showWorkExperiences();

        activity.findViewById(R.id.activity_personal_info_work_experience_delete1_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_dialog_simple_confirm).performClick();

        assertEquals(1, activity.workExperienceList.size());
    }
}
