// Stands in for OkGo's Response (also named http.Response): the body and the raw response (null when none arrived).
package model;

import client.HttpResponse;

public class Response<T> {
    public T body;
    public final HttpResponse rawResponse;

    public Response(T body, HttpResponse rawResponse) {
        this.body = body;
        this.rawResponse = rawResponse;
    }
}
