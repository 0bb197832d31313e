/*
 * A lazily created singleton with two jobs. request passes every argument straight to
 * RequestModel's get, and cancelTag cancels each queued or running call on the shared OkGo client
 * whose request tag equals the given one.
 */
package http;

import java.util.Map;

import com.lzy.okgo.OkGo;
import network.request.RequestCallback;
import network.request.RequestModel;

import okhttp3.Call;
import okhttp3.Dispatcher;

/**
 * Requests through RequestModel, and cancelling the calls of a tag on the shared OkHttp client
 * (a download's tag, e.g. 111 for the update).
 */
public class HttpManager {

    public static class Holder {
        public static final HttpManager instance = new HttpManager();
    }

    public static HttpManager getInstance() {
        return Holder.instance;
    }

    public void request(int requestCode, String url, Map<String, String> params, Class<?> cls, RequestCallback callback) {
        RequestModel.getInstance().get(requestCode, url, params, cls, callback);
    }

    public void cancelTag(Object tag) {
        Dispatcher dispatcher = OkGo.getInstance().getOkHttpClient().dispatcher();
        // The dispatcher keeps queued and running calls in separate lists, so both are walked;
        // otherwise a call that has not started yet would still run.
        for (Call call : dispatcher.queuedCalls()) {
            // equals is called on the argument, so a null tag throws, while calls that have no tag
            // simply never match.
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : dispatcher.runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
