// Stand-in for BGAQRCode's CameraPreview: there is no camera; it keeps whether the preview runs.
package cn.bingoogolapple.qrcode.core;

public class CameraPreview {

    // The camera: none here.
    public Object b;
    public CameraPreview_G g = new CameraPreview_G();
    public boolean previewing;

    // Whether the flashlight can be switched.
    public boolean a() {
        return previewing;
    }

    // Whether the preview runs.
    public boolean d() {
        return previewing;
    }
}
