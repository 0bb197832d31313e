// Stands in for OkGo's StringCallback: onSuccess gets a 2xx body, onError any other (a null body when none could be
// read), then onResponse (as onFinish) every body read.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class StringCallback extends AbsCallback<String> {
    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        return response.body().string();
    }

    @Override
    public void deliver(Response<String> response) {
        if (response.body == null) {
            onError(response);
            return;
        }
        if (response.rawResponse.isSuccessful()) {
            onSuccess(response);
        } else {
            onError(response);
        }
        onResponse(response);
    }
}
