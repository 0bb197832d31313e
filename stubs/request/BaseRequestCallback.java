// Stands in for OkGo's StringCallback: onResponse gets the body of every answer, then onSuccess the 2xx ones; on the main thread.
package request;

import model.Response;

public abstract class BaseRequestCallback {
    public void onResponse(Response<String> response) {
    }

    public void onSuccess(Response<String> response) {
    }
}
