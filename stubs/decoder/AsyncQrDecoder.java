// Stands in for BGAQRCode's picture decode task: decodes the picture's QR code off the UI thread and hands the text to the scan view.
package decoder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public class AsyncQrDecoder extends AsyncTask<Void, Void, String> {
    private final String picturePath;
    private final QRCodeView view;

    public AsyncQrDecoder(String picturePath, QRCodeView view) {
        this.picturePath = picturePath;
        this.view = view;
    }

    @Override
    protected String doInBackground(Void... params) {
        Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
        return bitmap == null ? null : view.processBitmapData(bitmap);
    }

    @Override
    protected void onPostExecute(String result) {
        view.onPostParseData(result);
    }
}
