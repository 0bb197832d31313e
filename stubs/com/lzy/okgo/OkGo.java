// Stands in for OkGo's singleton: the app context, the one OkHttp client every request goes through, and the
// main-thread Handler that callbacks come on.
package com.lzy.okgo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OkGo {
    private Context context;
    // A host the app names literally goes where the property "hexue.host.<host>" points, when it is set.
    private final OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(chain -> {
        Request request = chain.request();
        String target = System.getProperty("hexue.host." + request.url().host());
        if (target != null) {
            HttpUrl to = HttpUrl.get(target);
            request = request.newBuilder().url(request.url().newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build()).build();
        }
        return chain.proceed(request);
    }).build();
    private final Handler delivery = new Handler(Looper.getMainLooper());

    private static class OkGoHolder {
        private static final OkGo holder = new OkGo();
    }

    public static OkGo getInstance() {
        return OkGoHolder.holder;
    }

    // null: nothing here calls init
    public Context getContext() {
        return context;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public Handler getDelivery() {
        return delivery;
    }
}
