// Stands in for OkGo's singleton: the app context and the one OkHttp client every request goes through.
package network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkGo {
    public Context context;
    // A host the app names literally goes where the property "hexue.host.<host>" points, when it is set.
    public final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
        Request request = chain.request();
        String target = System.getProperty("hexue.host." + request.url().host());
        if (target != null) {
            HttpUrl to = HttpUrl.get(target);
            request = request.newBuilder().url(request.url().newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build()).build();
        }
        return chain.proceed(request);
    }).build();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static class Holder {
        public static final OkGo instance = new OkGo();
    }

    public interface Result {
        void done(int code, String body);
    }

    // Hands the HTTP code and body to result on the main thread; 0 and null when no response arrived.
    public void send(Request request, Result result) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> result.done(0, null));
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                mainHandler.post(() -> result.done(response.code(), body));
            }
        });
    }
}
