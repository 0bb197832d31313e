// Stand-in for BGAQRCode's camera configuration helper: keeps the flashlight state.
package cn.bingoogolapple.qrcode.core;

public class CameraPreview_G {

    public boolean torchOn;

    public void a(Object camera, boolean on) {
        torchOn = on;
    }
}
