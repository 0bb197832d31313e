// Not a library class (an app listener that landed in this package): the confirm button of PersonalInfoVerifyActivity
// posts the confirmed personal info (request 102) back to the resource it was read from.
package com.luck.picture.lib;

import android.view.View;

import com.obvalin.hexue.activity.main.PersonalInfoVerifyActivity;
import com.obvalin.hexue.entity.CommonBean;

import java.util.HashMap;

public class g_2 implements View.OnClickListener {
    public final PersonalInfoVerifyActivity activity;

    public g_2(PersonalInfoVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", activity.personalInfo != null ? activity.personalInfo.getId() : null);
        params.put("chineseName", activity.getText(activity.chineseNameEt));
        params.put("political", activity.getText(activity.politicTv));
        params.put("nation", activity.getText(activity.nationEt));
        params.put("phone", activity.getText(activity.phoneEt));
        if (activity.isCodeRequired()) {
            params.put("code", activity.getText(activity.codeEt));
        }
        params.put("email", activity.getText(activity.emailEt));
        params.put("homeAddress", activity.getText(activity.addressEt));
        params.put("zipCode", activity.getText(activity.postCodeEt));
        params.put("stuEducationalVOs", activity.workExperienceList);
        activity.getDataByPost(102, "/baseInfo/updateInfo", params, CommonBean.class, true);
    }
}
