// Stands in for OkGo's StringCallback: onSuccess gets the 2xx answers, then onResponse (as onFinish) the body of every answer; on the main thread.
package request;

import model.Response;

public abstract class BaseRequestCallback {
    public void onResponse(Response<String> response) {
    }

    public void onSuccess(Response<String> response) {
    }
}
