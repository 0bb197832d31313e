// Stands in for OkGo's FileCallback: the request saves the body as destFileName in the Downloads folder; calls come on the main thread.
package callback;

import base.Request;
import model.Progress;
import model.Response;

import java.io.File;

public class BaseRequestCallback {
    public final String destFileName;

    public BaseRequestCallback(String destFileName) {
        this.destFileName = destFileName;
    }

    public void onStart(Request<File, ? extends Request> request) {
    }

    public void onDownloadProgress(Progress progress) {
    }

    // A finished download reaches onResponse, then onSuccess; anything else onError.
    public void onResponse(Response<File> response) {
    }

    public void onSuccess(Response<File> response) {
    }

    public void onError(Response<File> response) {
    }
}
