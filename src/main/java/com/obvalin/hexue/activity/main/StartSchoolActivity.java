/*
 * Tracks the enrolment steps from two server records. onResume fetches the base pay info as
 * request 100, and its reply sets isNewStudent for the related-info fetch, request 101, whose
 * reply redraws the steps. The helper checks read both records. showSteps uses them to label and
 * hide rows, and onClick uses them to open the screen for an unfinished step or to let the student
 * into the main screen.
 */
package com.obvalin.hexue.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.obvalin.hexue.entity.PayBaseInfoBean;
import com.obvalin.hexue.entity.PayRelatedInfoBean;
import com.obvalin.hexuezaixian.R;

import java.util.HashMap;

import app.base.BaseActivity;

// A new student's enrolment steps (info, face check, payment as the school asks); the main screen opens once all are done.
public class StartSchoolActivity extends BaseActivity {
    public PayBaseInfoBean.DataDTO payBaseInfo;
    public PayRelatedInfoBean.DataDTO payRelatedInfo;
    public TextView infoView, faceView, payView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_start_school;
    }

    @Override
    public void initViews() {
        initBaseTitle("新生入学");
        infoView = getView(R.id.tv_start_school_info);
        faceView = getView(R.id.tv_start_school_face);
        payView = getView(R.id.tv_start_school_pay);
        setTVText("进入学习", getView(R.id.tv_start_school_enter));
    }

    @Override
    public void initDatas() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The extras give a first view before the fresh fetch returns; the keys match the ones
            // onClick passes on.
            payBaseInfo = (PayBaseInfoBean.DataDTO) bundle.getSerializable("pay base info");
            payRelatedInfo = (PayRelatedInfoBean.DataDTO) bundle.getSerializable("pay relate info");
        }
        showSteps();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching again on every resume brings back the current state after a step screen
        // returns.
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "1");
        getDataByGet(100, "/payInfo/getPayBaseInfo", params, PayBaseInfoBean.class, false);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        super.onSuccess(requestCode, data);
        if (requestCode == 100) {
            payBaseInfo = ((PayBaseInfoBean) data).data;
            HashMap<String, String> params = new HashMap<>();
            // Sends "0" only for a loaded record whose isNewStudent is 0; a null record or any
            // other value, such as 2, sends "1".
            params.put("isNewStudent", payBaseInfo != null && payBaseInfo.getIsNewStudent() == 0 ? "0" : "1");
            getDataByGet(101, "/payInfo/getPayRelatedInfo", params, PayRelatedInfoBean.class, false);
        } else if (requestCode == 101) {
            // Redrawing waits for this second reply, so rows built from the new base info appear
            // together with the related info.
            payRelatedInfo = ((PayRelatedInfoBean) data).getData();
            showSteps();
        }
    }

    public final boolean infoDone() {
        return payRelatedInfo != null && payRelatedInfo.getInfoConfirmStatus() == 1;
    }

    public final boolean faceNeeded() {
        // Any non-zero flag requires the face step; with no record loaded it counts as not needed.
        return payRelatedInfo != null && payRelatedInfo.getIsFaceRecognition() != 0;
    }

    // checked by a machine, or by hand after the machine was unsure
    public final boolean faceDone() {
        // Example: verify status 2 with artificial check 0 still counts as not done.
        return payRelatedInfo != null && (payRelatedInfo.getFaveVerifyStatus() == 1
                || payRelatedInfo.getFaveVerifyStatus() == 2 && payRelatedInfo.getArtificialCheckStatus() == 1);
    }

    public final boolean payNeeded() {
        return payBaseInfo != null && payBaseInfo.getIsUseShangLianPay() != 0;
    }

    public final boolean payDone() {
        return payBaseInfo != null && payBaseInfo.getIsPay() == 1;
    }

    public final void showSteps() {
        // Labels are written even for rows that are about to be hidden.
        setTVText("个人信息确认：" + (infoDone() ? "已完成" : "去确认"), infoView);
        setTVText("人脸识别：" + (faceDone() ? "已完成" : "去识别"), faceView);
        setTVText("缴费：" + (payDone() ? "已完成" : "去缴费"), payView);
        if (faceNeeded()) {
            setVisible(faceView);
        } else {
            setGone(faceView);
        }
        if (payNeeded()) {
            setVisible(payView);
        } else {
            setGone(payView);
        }
    }

    @Override
    public void onClick(int id) {
        if (id == R.id.tv_start_school_info) {
            // Tapping a finished step does nothing.
            if (!infoDone()) {
                Intent intent = new Intent(this, PersonalInfoVerifyActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("pay base info", payBaseInfo);
                bundle.putSerializable("pay relate info", payRelatedInfo);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } else if (id == R.id.tv_start_school_face) {
            if (!faceDone()) {
                startActivity(FaceVerifyActivity.class);
            }
        } else if (id == R.id.tv_start_school_pay) {
            if (!payDone()) {
                startActivity(PayNoticesActivity.class);
            }
        } else if (id == R.id.tv_start_school_enter) {
            // A hidden step does not block entry: with payNeeded false, an unpaid student still
            // gets in once the info step and any needed face check are done.
            if (infoDone() && (!faceNeeded() || faceDone()) && (!payNeeded() || payDone())) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("showDialog", true);
                startActivity(intent);
                // Finishing removes this screen, so going back from the main screen does not
                // return here.
                finish();
            } else {
                toast("请先完成以上步骤");
            }
        }
    }
}
