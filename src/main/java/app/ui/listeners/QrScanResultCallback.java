/*
 * Takes the images chosen in the picture selector and decodes a QR code from the first one in the
 * background. The image path goes to a ProcessDataTask bound to the activity's QRCodeView and runs
 * on AsyncTask's shared thread pool. The view then keeps a reference to the running task.
 * Cancelling the picker does nothing.
 */
package app.ui.listeners;

import android.os.AsyncTask;

import app.base.BaseActivity;

import cn.bingoogolapple.qrcode.core.ProcessDataTask;
import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.obvalin.hexue.activity.back.ScanActivity;

import java.util.List;
import java.util.Objects;

public class QrScanResultCallback implements OnResultCallbackListener<LocalMedia> {

    public final ScanActivity activity;

    public QrScanResultCallback(ScanActivity scanActivity) {
        this.activity = scanActivity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onResult(List<LocalMedia> list) {
        // Only the first selected image is decoded; any further selections are ignored.
        if (BaseActivity.areNotEmptyList(list)) {
            String path = list.get(0).getPath();
            QRCodeView scanView = this.activity.scanView;
            // Throws NullPointerException before any task is created if the activity has no scan
            // view.
            Objects.requireNonNull(scanView);
            ProcessDataTask decoder = new ProcessDataTask(path, scanView);
            decoder.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            scanView.mProcessDataTask = decoder;
        }
    }
}
