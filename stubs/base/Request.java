// Stands in for OkGo's Request<T, R>: url, tag and headers of one request sent through the shared OkHttp client;
// execute saves the answer as the callback's file.
package base;

import android.os.Environment;
import android.os.Handler;

import callback.BaseRequestCallback;
import client.HttpResponse;
import http.CacheHeader;
import model.Progress;
import model.Response;
import network.OkGo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class Request<T, R extends Request> {
    public final String url;
    public Object tag;
    public final CacheHeader headers = new CacheHeader();

    public Request(String url) {
        this.url = url;
    }

    public void headers(CacheHeader more) {
        headers.putAll(more);
    }

    protected Object tag() {
        return tag;
    }

    // null sends a GET
    protected RequestBody requestBody() {
        return null;
    }

    protected okhttp3.Request build() {
        RequestBody body = requestBody();
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url).tag(tag())
                .method(body == null ? "GET" : "POST", body);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            // a header without a value (no token yet) is left out
            if (header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        return builder.build();
    }

    public void execute(BaseRequestCallback callback) {
        callback.onStart((Request) this);
        Handler main = OkGo.Holder.instance.mainHandler;
        OkGo.Holder.instance.client.newCall(build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onError(new Response<>(null, null)));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                Response<File> response = new Response<>(null, new HttpResponse(raw.message()));
                try (ResponseBody body = raw.body()) {
                    if (raw.isSuccessful()) {
                        response.body = save(body, callback, main);
                    }
                } catch (IOException e) {
                    // no file: reported through onError below
                }
                main.post(() -> {
                    if (response.body == null) {
                        callback.onError(response);
                    } else {
                        callback.onResponse(response);
                        callback.onSuccess(response);
                    }
                });
            }
        });
    }

    private static File save(ResponseBody body, BaseRequestCallback callback, Handler main) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        File file = new File(dir, callback.destFileName);
        long total = body.contentLength();
        long current = 0;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                current += n;
                Progress progress = new Progress(current, total);
                main.post(() -> callback.onDownloadProgress(progress));
            }
        }
        return file;
    }
}
