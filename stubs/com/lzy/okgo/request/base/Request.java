// Stands in for OkGo's Request<T, R>: url, tag and headers of one request, sent through the shared OkHttp
// client; execute hands the answer, converted by the callback, to the callback on the main thread.
package com.lzy.okgo.request.base;

import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class Request<T, R extends Request> {
    public final String url;
    public Object tag;
    public final HttpHeaders headers = new HttpHeaders();

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R headers(HttpHeaders headers) {
        this.headers.putAll(headers);
        return (R) this;
    }

    // null sends a GET
    protected RequestBody requestBody() {
        return null;
    }

    protected okhttp3.Request build() {
        RequestBody body = requestBody();
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url).tag(tag)
                .method(body == null ? "GET" : "POST", body);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            // a header without a value (no token yet) is left out
            if (header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        return builder.build();
    }

    // No answer at all reaches onError with a Response of null body and null raw response.
    public void execute(AbsCallback<T> callback) {
        callback.onStart(this);
        Handler main = OkGo.getInstance().getDelivery();
        OkGo.getInstance().getOkHttpClient().newCall(build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onError(new Response<>(null, null)));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                Response<T> response = new Response<>(null, raw);
                try (ResponseBody body = raw.body()) {
                    response.body = callback.convertResponse(raw);
                } catch (Throwable e) {
                    // no body: the callback's deliver reports it
                }
                main.post(() -> callback.deliver(response));
            }
        });
    }
}
