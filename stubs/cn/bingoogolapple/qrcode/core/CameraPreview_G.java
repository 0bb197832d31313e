// Stand-in for BGAQRCode's camera configuration helper: there is no flashlight to switch.
package cn.bingoogolapple.qrcode.core;

public class CameraPreview_G {

    public void a(Object camera, boolean on) {
    }
}
