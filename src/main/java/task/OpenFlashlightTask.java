/*
 * A Runnable that turns on the torch of the scan view's camera by reading the preview's camera and
 * configuration fields directly; when the preview reports no flashlight, nothing happens.
 */
package task;

import cn.bingoogolapple.qrcode.core.CameraPreview;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

public class OpenFlashlightTask implements Runnable {
    public final ZXingView scanView;

    public OpenFlashlightTask(ZXingView scanView) {
        this.scanView = scanView;
    }

    @Override
    public void run() {
        CameraPreview cameraPreview = scanView.mCameraPreview;
        if (cameraPreview.flashLightAvailable()) {
            cameraPreview.mCameraConfigurationManager.doSetTorch(cameraPreview.mCamera, true);
        }
    }
}
