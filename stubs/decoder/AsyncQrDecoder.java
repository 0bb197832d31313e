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
        // Sampled down to at most 800 pixels a side, enough for a code and light on memory.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picturePath, options);
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 800);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(picturePath, options);
        return bitmap == null ? null : view.processBitmapData(bitmap);
    }

    @Override
    protected void onPostExecute(String result) {
        view.onPostParseData(result);
    }
}
