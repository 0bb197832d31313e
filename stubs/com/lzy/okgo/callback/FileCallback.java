// Stands in for OkGo's FileCallback: a 2xx body is saved as destFileName in the Downloads folder, with progress;
// a saved file reaches onResponse, then onSuccess; anything else onError.
package com.lzy.okgo.callback;

import android.os.Environment;
import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileCallback extends AbsCallback<File> {
    public final String destFileName;

    public FileCallback(String destFileName) {
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        if (!response.isSuccessful()) {
            return null;
        }
        Handler main = OkGo.getInstance().getDelivery();
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        File file = new File(dir, destFileName);
        long total = response.body().contentLength();
        long current = 0;
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                current += n;
                Progress progress = new Progress(current, total);
                // Progress is posted for every chunk read; OkGo's own throttles these updates to a
                // refresh interval.
                main.post(() -> downloadProgress(progress));
            }
        }
        return file;
    }

    @Override
    public void deliver(Response<File> response) {
        if (response.body == null) {
            onError(response);
        } else {
            onResponse(response);
            onSuccess(response);
        }
    }
}
