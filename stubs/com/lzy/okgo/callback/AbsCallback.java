// Stands in for OkGo's AbsCallback<T>: the calls a request makes, all on the main thread except convertResponse.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class AbsCallback<T> {
    public void onStart(Request<T, ? extends Request> request) {
    }

    public void onSuccess(Response<T> response) {
    }

    public void onError(Response<T> response) {
    }

    // Not OkGo's own: a finished answer also comes here (see StringCallback and FileCallback for when).
    public void onResponse(Response<T> response) {
    }

    public void downloadProgress(Progress progress) {
    }

    // Reads the body off the main thread; a Throwable leaves the body null.
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    // The stand-in's own: hands an answer that arrived to the calls above.
    public abstract void deliver(Response<T> response);
}
