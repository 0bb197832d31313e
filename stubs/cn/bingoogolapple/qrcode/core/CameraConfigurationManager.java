// Stand-in for BGAQRCode's CameraConfigurationManager: there is no flashlight to switch.
package cn.bingoogolapple.qrcode.core;

import android.hardware.Camera;

public class CameraConfigurationManager {

    public void doSetTorch(Camera camera, boolean newSetting) {
    }
}
