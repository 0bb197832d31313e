/*
 * Downloads the picture at imageUrl with OkGo's OkHttp client and writes its bytes to a new .jpg
 * in the activity's external pictures folder, named by the current time in milliseconds. Back on
 * the UI thread, it dismisses progressDialog and toasts either the saved path or a failure text.
 * The three static fields are shared state, and all must be set before saveRunnable runs because
 * run reads them directly.
 */
package app.core;

import android.app.ProgressDialog;
import android.os.Environment;
import android.widget.Toast;

import com.obvalin.hexue.activity.main.PayNoticesActivity;

import java.io.File;
import java.io.FileOutputStream;

import com.lzy.okgo.OkGo;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Saves the picture at imageUrl into the app's pictures folder, away from the main thread, and
 * closes progressDialog when done.
 */
public class ImageSaveHelper {
    public static PayNoticesActivity activity;
    public static String imageUrl;
    public static ProgressDialog progressDialog;

    public static final Runnable saveRunnable = new Runnable() {
        @Override
        public void run() {
            String message;
            try {
                // execute() blocks until the response arrives, so run must be started off the main
                // thread; any exception from here on, a bad URL included, ends in the failure
                // message.
                Response response = OkGo.getInstance().getOkHttpClient().newCall(new Request.Builder().url(imageUrl).build()).execute();
                File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
                FileOutputStream out = new FileOutputStream(file);
                out.write(response.body().bytes());
                out.close();
                message = "图片已保存至" + file.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
                message = "图片保存失败";
            }
            final String text = message;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                    Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    };
}
