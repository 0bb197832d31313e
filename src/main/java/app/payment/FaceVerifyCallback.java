package app.payment;

import com.obvalin.hexue.activity.main.FaceVerifyActivity;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;

/**
 * Answer of the face verification SDK's start: on success the SDK goes on with its own screens,
 * on failure the reason is shown.
 */
public class FaceVerifyCallback implements WbCloudFaceVerifyLoginListener {
    public final FaceVerifyActivity activity;

    public FaceVerifyCallback(FaceVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginSuccess() {
        activity.progressDialog.dismiss();
    }

    @Override
    public void onLoginFailed(WbFaceError error) {
        activity.progressDialog.dismiss();
        activity.toast(error.getDesc());
    }
}
