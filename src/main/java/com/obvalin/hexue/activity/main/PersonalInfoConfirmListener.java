// The confirm button of PersonalInfoVerifyActivity: posts the confirmed personal info (request 102) back to the
// resource it was read from.
package com.obvalin.hexue.activity.main;

import android.view.View;

import com.obvalin.hexue.entity.CommonBean;

import java.util.HashMap;

public class PersonalInfoConfirmListener implements View.OnClickListener {
    /**
     * Every value sent is read from this activity's views and lists at click time, not copied
     * earlier.
     */
    public final PersonalInfoVerifyActivity activity;

    public PersonalInfoConfirmListener(PersonalInfoVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HashMap<String, Object> params = new HashMap<>();
        // With no personal info loaded, the id is still sent, as null, rather than left out.
        params.put("id", activity.personalInfo != null ? activity.personalInfo.getId() : null);
        params.put("chineseName", activity.getText(activity.chineseNameEt));
        params.put("political", activity.getText(activity.politicTv));
        params.put("nation", activity.getText(activity.nationEt));
        params.put("phone", activity.getText(activity.phoneEt));
        // The code key is absent unless the activity asks for a code.
        if (activity.isCodeRequired()) {
            params.put("code", activity.getText(activity.codeEt));
        }
        params.put("email", activity.getText(activity.emailEt));
        params.put("homeAddress", activity.getText(activity.addressEt));
        params.put("zipCode", activity.getText(activity.postCodeEt));
        // The work-experience list goes in as the list object itself, beside the plain text
        // values.
        params.put("stuEducationalVOs", activity.workExperienceList);
        // Request code 102 marks this reply when it comes back through the activity's onSuccess.
        activity.getDataByPost(102, "/baseInfo/updateInfo", params, CommonBean.class, true);
    }
}
