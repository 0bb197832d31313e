// Stand-in for BGAQRCode's ProcessDataTask: decodes the picture's QR code off the UI thread and hands the text to the scan view.
package cn.bingoogolapple.qrcode.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

public class ProcessDataTask extends AsyncTask<Void, Void, String> {
    private final String mPicturePath;
    private final QRCodeView mQRCodeView;

    public ProcessDataTask(String picturePath, QRCodeView qrCodeView) {
        mPicturePath = picturePath;
        mQRCodeView = qrCodeView;
    }

    @Override
    protected String doInBackground(Void... params) {
        Bitmap bitmap = BitmapFactory.decodeFile(mPicturePath);
        return bitmap == null ? null : mQRCodeView.processBitmapData(bitmap);
    }

    @Override
    protected void onPostExecute(String result) {
        mQRCodeView.onPostParseData(result);
    }
}
