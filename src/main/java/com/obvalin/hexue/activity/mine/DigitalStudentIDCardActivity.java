/*
 * Shows a digital student ID card. The avatar URL comes from the launching intent and is loaded
 * with Glide in initViews. Name, gender, student number, ID number, grade, major and school come
 * from one GET of /baseInfo/info, and onSuccess writes them into the text views. The personal part
 * of the reply fills name, gender and ID number, and the status part fills the rest.
 */
package com.obvalin.hexue.activity.mine;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.obvalin.hexue.entity.PersonInfoBean;
import com.obvalin.hexuezaixian.R;

/**
 * 电子学生证
 */
public class DigitalStudentIDCardActivity extends BaseActivity {
    /**
     * Two parts of the PersonInfoBean reply: personalInfo feeds name, gender and ID number,
     * statusInfo feeds student number, grade, major and school.
     */
    public PersonInfoBean.Info personalInfo, statusInfo;
    public String avatarUrl;
    public ImageView avatarView;
    public TextView nameView, genderView, studentNoView, idNumberView, gradeView, majorView, schoolView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_digital_student_id_card;
    }

    @Override
    public void initDatas() {
        // Tag 100 is the only request this screen makes, so onSuccess does not check the tag.
        getDataByGet(100, "/baseInfo/info", null, PersonInfoBean.class);
    }

    @Override
    public void initViews() {
        initBaseTitle("电子学生证", "");

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            avatarUrl = bundle.getString("avatarUrl");
        }

        avatarView = findViewById(R.id.activity_digital_card_avatar_iv);

        nameView = findViewById(R.id.activity_digital_card_name_tv);
        genderView = findViewById(R.id.activity_digital_card_gender_tv);
        studentNoView = findViewById(R.id.activity_digital_card_student_number_tv);
        idNumberView = findViewById(R.id.activity_digital_card_id_number_tv);
        gradeView = findViewById(R.id.activity_digital_card_grade_tv);
        majorView = findViewById(R.id.activity_digital_card_major_name_tv);
        schoolView = findViewById(R.id.activity_digital_card_school_name_tv);

        // With no avatar URL nothing is loaded, and the view keeps whatever the layout gives it.
        if (stringNotEmpty(avatarUrl)) {
            RequestOptions requestOptions =
                    RequestOptions.bitmapTransform(new RoundedCorners(10));
            // The default head image is shown while loading and again if the load fails.
            Glide.with(this).load(avatarUrl).apply(requestOptions).placeholder(R.mipmap.img_head_def).error(R.mipmap.img_head_def).into(avatarView);
        }
    }

    @Override
    public void onSuccess(int tag, Object data) {
        super.onSuccess(tag, data);
        // The cast matches the PersonInfoBean class passed to getDataByGet, so the reply arrives
        // as that type.
        PersonInfoBean personInfoBean = (PersonInfoBean) data;
        PersonInfoBean.Data bean = personInfoBean.data;
        personalInfo = bean.personalInfoVO;
        statusInfo = bean.statusInfoVO;

        nameView.setText(personalInfo.name);
        genderView.setText(personalInfo.sex);
        studentNoView.setText(statusInfo.stuNo);
        idNumberView.setText(personalInfo.cardNum);
        gradeView.setText(statusInfo.grade);
        majorView.setText(statusInfo.majorName);
        schoolView.setText(statusInfo.subName);
    }
}
