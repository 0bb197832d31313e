/*
 * Scans QR codes with the camera and handles the decoded text in one of three ways. Text with
 * hexuezx_ranId opens ScanPcLoginActivity for request code 11. Text with scantype is split into
 * activityId and random and posted, with the stored userId and token, to a sign-in endpoint whose
 * response goes to ScanRequestCallback. Any other text shows a toast and re-arms scanning after
 * 2000 ms through restartScanTask. The camera runs from onStart to onStop, camera permission is
 * requested at setup and again on return with settingsRequestCode, and flashlightOn keeps the
 * torch label and icon in step.
 */
package com.obvalin.hexue.activity.back;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.CameraPreview;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import auth.TokenStore;
import app.base.BaseActivity;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.umeng.commonsdk.stateless.UMSLEnvelopeBuild;
import com.obvalin.hexuezaixian.R;
import app.dialog.SimpleDialogManager;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.google.gson.Gson;
import app.ui.listeners.OpenSettingsAction;
import app.ui.listeners.QrScanResultCallback;
import app.ui.listeners.ScanRequestCallback;
import com.lzy.okgo.request.PostRequest;
import com.tbruyelle.rxpermissions3.RxPermissions;
import io.reactivex.rxjava3.functions.Consumer;
import task.OpenFlashlightTask;
import app.core.ImageLoader;
import app.core.ListUtils;
import app.core.SpUtils;

import java.util.HashMap;
import java.util.Map;

public class ScanActivity extends BaseActivity implements QRCodeView.Delegate {

    public ZXingView scanView;
    public ImageView flashlightIcon;
    public TextView flashlightLabel;
    public boolean flashlightOn = false;
    public int settingsRequestCode = 10;

    /**
     * Returns msg to the calling screen with RESULT_OK and closes the scanner.
     */
    public static void finishWithMessage(ScanActivity activity, String msg) {
        Intent intent = new Intent();
        intent.putExtra("msg", msg);
        activity.setResult(RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    public void initDatas() {
    }

    @Override
    public void initViews() {
        initBaseTitle("扫一扫");
        scanView = getViewNoClickable(R.id.qrcode_scan);
        scanView.setDelegate(this);
        flashlightIcon = getViewNoClickable(R.id.iv_scan_flashlight);
        flashlightLabel = getViewNoClickable(R.id.tv_scan_flashlight);
        TextView pictureLabel = getViewNoClickable(R.id.tv_scan_pic);
        ImageView pictureIcon = getViewNoClickable(R.id.iv_scan_pic);

        // The gallery row is hidden, so its click branch runs only if the row is shown again.
        findViewById(R.id.ll_scan_pic).setVisibility(View.GONE);
        TextView resultView = getViewNoClickable(R.id.et_scan_result);

        setOnClickListener(R.id.ll_scan_flashlight, R.id.ll_scan_pic);
        requestCameraPermission();
    }

    @Override
    public void onClick(int id) {
        switch (id) {
            case R.id.ll_scan_flashlight:
                // Turning off sets the torch directly, and only when flash is available. Turning
                // on posts OpenFlashlightTask, delayed 500 ms if the preview is not yet running.
                if (flashlightOn) {
                    CameraPreview cameraPreview = scanView.mCameraPreview;
                    if (cameraPreview.flashLightAvailable()) {
                        cameraPreview.mCameraConfigurationManager.doSetTorch(cameraPreview.mCamera, false);
                    }
                    setTVText("打开闪光灯", flashlightLabel);
                    Glide.with(mActivity).load(R.mipmap.scan_flash_close).into(flashlightIcon);
                } else {
                    ZXingView zxingview = scanView;
                    zxingview.postDelayed(new OpenFlashlightTask(zxingview), zxingview.mCameraPreview.isPreviewing() ? 0L : 500L);
                    setTVText("关闭闪光灯", flashlightLabel);
                    Glide.with(mActivity).load(R.mipmap.scan_flash_open).into(flashlightIcon);

                }
                // Flipped after both branches, so the next tap does the opposite.
                flashlightOn = !flashlightOn;
                break;
            case R.id.ll_scan_pic:
                // Lets the user pick exactly one gallery image, which QrScanResultCallback
                // handles.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(ImageLoader.getInstance())
                        .maxSelectNum(1)
                        .forResult(new QrScanResultCallback(this));
                break;
        }
    }

    public final void requestCameraPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.CAMERA).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object granted) throws Throwable {
                // The result is a Boolean; on denial the dialog's action is OpenSettingsAction,
                // and a return with settingsRequestCode asks again.
                if (!(Boolean) granted) {
                    SimpleDialogManager.showSimple(context, "提示", "申请获取相机权限", null, "确定", new OpenSettingsAction(ScanActivity.this)).showDialog();
                }
            }
        });
    }

    @Override
    public void setEvents() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts the camera, enables spotting and arms a one-shot preview callback so one frame is
        // decoded. The scan box is then shown, and errors are caught so onStart finishes.
        try {
            scanView.startCamera();
            scanView.mSpotAble = true;
            scanView.startCamera();
            scanView.setOneShotPreviewCallback();
            View v = scanView.mScanBoxView;
            if (v != null) {
                v.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        try {
            scanView.stopCamera();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        try {
            scanView.stopCamera();
            scanView.mDelegate = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == settingsRequestCode) {
            requestCameraPermission();
        } else if (requestCode == 11 && resultCode == 11) {
            finish();
        }
    }

    @Override
    public void onScanQRCodeSuccess(final String result) {
        loge("onScanQRCodeSuccess  result:" + result);
        ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(200);
        if (ListUtils.isNotEmpty(result) && result.contains("hexuezx_ranId")) {
            // getQueryParameter decodes the value: "…?hexuezx_ranId=abc" gives "abc".
            String ranId = Uri.parse(result).getQueryParameter("hexuezx_ranId");
            loge("onScanQRCodeSuccess    hexuezx_ranId:" + ranId);
            Intent intent = new Intent(this, ScanPcLoginActivity.class);
            intent.putExtra("id", ranId);
            startActivityForResult(intent, 11);
            // Cancels any pending restart so scanning does not resume behind the login screen.
            mHandler.removeCallbacks(restartScanTask);
        } else if (ListUtils.isNotEmpty(result) && result.contains("scantype")) {
            String activityId = "";
            String random = "";
            // For "x?scantype=1&activityId=42&random=7", the parts give activityId "42" and random
            // "7". split("=", -1)[1] keeps only the text between the first and second "=". Without
            // any "&", both stay "".
            if (result.contains("&")) {
                String[] parts = result.split("&");
                if (parts.length > 0) {
                    for (int i = 0; i < parts.length; i++) {
                        if (parts[i].contains("activityId") && parts[i].contains("=")) {
                            activityId = parts[i].split("=", -1)[1];
                        }

                        if (parts[i].contains("random") && parts[i].contains("=")) {
                            random = parts[i].split("=", -1)[1];
                        }
                    }
                }
            }
            // Missing userId is sent as "".
            String studentId = SpUtils.getString(context, "userId", "");
            Map<String, String> map = new HashMap<>();
            map.put("activityId", activityId);
            map.put("random", random);
            map.put("studentId", studentId);
            Gson converter = new Gson();
            converter.toJson(map);

            final String url = "https://face.school.example/api/htmlapi/StuActivityInfo/partinSignByCodeByhexue";
            HttpHeaders headers = new HttpHeaders();
            headers.put("Content-Type", "application/json");
            headers.put("access-token", TokenStore.getToken(context));

            PostRequest request = new PostRequest(url);
            request.headers(headers);
            request.tag = UMSLEnvelopeBuild.mContext;
            HttpParams body = request.params;
            if (!map.isEmpty()) {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    // Each pair is added to the request params with the replace flag set, so a key
                    // appears once.
                    body.put(entry.getKey(), entry.getValue(), true);
                }
            }
            request.execute(new ScanRequestCallback(ScanActivity.this));

        } else {
            toast("无效的二维码");
            // Invalid codes get a 2000 ms pause before decoding is re-armed.
            mHandler.postDelayed(restartScanTask, 2000);
        }

    }

    public Runnable restartScanTask = new Runnable() {
        @Override
        public void run() {
            // Repeats the arming steps from onStart, because one-shot decoding stops after each
            // result.
            scanView.mSpotAble = true;
            scanView.startCamera();
            scanView.setOneShotPreviewCallback();
        }
    };

}
