/*
 * Fetches face-verification parameters from the server and hands them to the face SDK. initViews
 * builds a spinner dialog. initDatas asks for storage permissions, sets up the SDK HTTP client and
 * sends GET request 100 for the parameters. onSuccess copies the returned user id, nonce, face id,
 * order number and signature into the public fields. It then wraps them with the appId and licence
 * fields into InputData and starts the SDK, which reports back through FaceVerifyCallback.
 */
package com.obvalin.hexue.activity.main;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;
import com.tencent.cloud.huiyansdkface.wehttp2.WeLog;
import com.tencent.cloud.huiyansdkface.wehttp2.WeOkHttp;
import com.obvalin.hexue.entity.FaceIdInfoBean;
import com.obvalin.hexuezaixian.R;

import app.base.BaseActivity;
import app.payment.FaceVerifyCallback;
import androidx.core.app.ActivityCompat;

/**
 * 人脸核身
 */
public class FaceVerifyActivity extends BaseActivity {

    // 刷脸 SDK 的 appId
    public String licenseKey = "YOUR_APP_ID";
    // 刷脸 SDK 的 licence，需严格保密
    public String keyWord = "YOUR_KEY_LICENCE";
    // 以下参数均由服务端接口返回
    public String userId;

    public String nonceStr;

    public String orderNo;

    public String faceId;

    public String sign;


    @Override
    public int getLayoutId() {
        return R.layout.activity_face_verify;
    }

    @Override
    public void initViews() {
        ((TextView) getViewNoClickable(R.id.activity_face_verify_confirm)).setOnClickListener(this);
        // Dismisses any dialog left by an earlier initViews call before the reference is replaced,
        // so the old one does not stay on screen.
        if(null != progressDialog){
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("加载中...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // This later call overrides the setCancelable(true) above, so the back key cannot close
        // the spinner.
        progressDialog.setCancelable(false);
    }
    public WeOkHttp httpClient = new WeOkHttp();

    @Override
    public void initDatas() {
        // Requests external-storage read and write with request code 8; the parameter fetch below
        // starts without waiting for the user's answer.
        ActivityCompat.requestPermissions(this,
                new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 8);

        // 获取刷脸参数的接口
        String verifyUrl = "/payInfo/getFaceId";
        httpClient.config()
                .timeout(20, 20, 20);
        httpClient.config().log(WeLog.Level.BODY);

        // onSuccess casts every result to FaceIdInfoBean without checking requestCode, so it
        // relies on this being the request it answers.
        getDataByGet(100, verifyUrl, null, FaceIdInfoBean.class);


    }

    public ProgressDialog progressDialog;

    @Override
    public void onSuccess(int requestCode, Object resultBean) {
        super.onSuccess(requestCode, resultBean);
        // A null bean or null data leaves the fields unset and the SDK is never started, with no
        // message to the user.
        if(resultBean != null){
            FaceIdInfoBean faceIdInfoBean = (FaceIdInfoBean)resultBean;
            FaceIdInfoBean.DataDTO dataDTO = faceIdInfoBean.getData();
            if(dataDTO != null){
                userId = dataDTO.getUserId();
                nonceStr = dataDTO.getNonceStr();
                faceId = dataDTO.getFaceId();
                orderNo = dataDTO.getOrderNo();
                sign = dataDTO.getSign();
                Log.d("FaceVerifyActivity", "openCloudFaceService");

                // Argument order is fixed by the SDK constructor: face id, order number, the appId
                // field, a version string, nonce, user id, signature, GRADE mode, then the licence
                // field.
                WbCloudFaceVerifySdk.InputData
                        inputData = new WbCloudFaceVerifySdk.InputData(faceId, orderNo, licenseKey, "1.0.0",
                        nonceStr, userId, sign,
                        FaceVerifyStatus.Mode.GRADE, keyWord);

                // SDK options are passed by key; InputData travels serialized under "inputData",
                // and the success and failure pages are switched off.
                Bundle extraBundle = new Bundle();
                extraBundle.putSerializable("inputData", inputData);
                extraBundle.putBoolean("showSuccessPage", false);
                extraBundle.putBoolean("showFailPage", false);
                extraBundle.putString("colorMode", "black");
                extraBundle.putBoolean("videoUpload", true);
                extraBundle.putBoolean("playVoice", true);
                extraBundle.putString("compareType", "idCard");
                extraBundle.putBoolean("isEnableLog", true);

                // The verification outcome is reported to a FaceVerifyCallback built with this
                // activity.
                WbCloudFaceVerifySdk.getInstance().initSdk(this, extraBundle, new FaceVerifyCallback(this));

            }
        }
    }

    @Override
    public void onClick(int id) {
        super.onClick(id);
    }
}
