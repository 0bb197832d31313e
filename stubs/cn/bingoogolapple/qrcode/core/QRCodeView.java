// Stand-in for BGAQRCode's QRCodeView: there is no camera; a decoded text (from a picture, or handed in by
// a test as if the camera saw it) reaches the delegate through onPostParseData while spotting is on.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public abstract class QRCodeView extends RelativeLayout {

    public CameraPreview c = new CameraPreview();
    // The scan box.
    public View d;
    public b_2 e;
    // Spotting: looking for a code.
    public boolean f;
    // The running picture decode.
    public AsyncTask<?, ?, ?> g;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        d = new View(context);
        addView(d);
    }

    public void setDelegate(b_2 delegate) {
        e = delegate;
    }

    // Starts the camera preview.
    public void i() {
        c.previewing = true;
    }

    // Starts spotting.
    public void g() {
        f = true;
        i();
    }

    // Stops the camera and spotting.
    public void k() {
        f = false;
        c.previewing = false;
    }

    // The text of the code in the bitmap, or null.
    public abstract String processBitmapData(Bitmap bitmap);

    // One result per spot: spotting stops until g() starts it again.
    public void onPostParseData(String result) {
        if (f && e != null) {
            f = false;
            e.c(result);
        }
    }

    // The delegate (onScanQRCodeSuccess).
    public interface b_2 {
        void c(String result);
    }
}
