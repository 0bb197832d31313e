// Stands in for OkGo's Response: the body and the raw OkHttp response (null when none arrived).
package com.lzy.okgo.model;

public class Response<T> {
    public T body;
    public final okhttp3.Response rawResponse;

    public Response(T body, okhttp3.Response rawResponse) {
        this.body = body;
        this.rawResponse = rawResponse;
    }
}
