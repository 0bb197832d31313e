// Stand-in for BGAQRCode's CameraPreview: there is no camera; it keeps whether the preview runs.
package cn.bingoogolapple.qrcode.core;

import android.hardware.Camera;

public class CameraPreview {

    // The camera: none here.
    public Camera mCamera;
    public CameraConfigurationManager mCameraConfigurationManager = new CameraConfigurationManager();
    public boolean mPreviewing;

    // Whether the flashlight can be switched.
    public boolean flashLightAvailable() {
        return mPreviewing;
    }

    // Whether the preview runs.
    public boolean isPreviewing() {
        return mPreviewing;
    }
}
