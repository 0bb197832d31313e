// Stand-in for BGAQRCode's QRCodeView: there is no camera; a decoded text (from a picture, or handed in by
// a test as if the camera saw it) reaches the delegate through onPostParseData while spotting is on.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public abstract class QRCodeView extends RelativeLayout {

    public CameraPreview mCameraPreview = new CameraPreview();
    // The scan box.
    public View mScanBoxView;
    public Delegate mDelegate;
    // Spotting: looking for a code.
    public boolean mSpotAble;
    // The running picture decode.
    public ProcessDataTask mProcessDataTask;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScanBoxView = new View(context);
        addView(mScanBoxView);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    // Starts the camera preview.
    public void startCamera() {
        mCameraPreview.mPreviewing = true;
    }

    // Asks the camera for a frame to spot in while spotting: there is no camera to ask.
    public void setOneShotPreviewCallback() {
    }

    // Stops the camera and spotting.
    public void stopCamera() {
        mSpotAble = false;
        mCameraPreview.mPreviewing = false;
    }

    // The text of the code in the bitmap, or null.
    public abstract String processBitmapData(Bitmap bitmap);

    // One result per spot: spotting stops until it is started again.
    public void onPostParseData(String result) {
        if (mSpotAble && mDelegate != null) {
            mSpotAble = false;
            mDelegate.onScanQRCodeSuccess(result);
        }
    }

    public interface Delegate {
        void onScanQRCodeSuccess(String result);
    }
}
