// Stands in for OkGo's PostRequest: the body values go as a form; a string callback gets the answer.
package method;

import base.Request;
import http.HttpBody;
import model.Response;
import network.OkGo;

import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class PostRequest extends Request<String, PostRequest> {
    public final HttpBody body = new HttpBody();

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected RequestBody requestBody() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, List<String>> entry : body.values.entrySet()) {
            for (String value : entry.getValue()) {
                form.add(entry.getKey(), value);
            }
        }
        return form.build();
    }

    public void execute(request.BaseRequestCallback callback) {
        OkGo.Holder.instance.send(build(), (code, text) -> {
            if (code == 0) {
                return;
            }
            Response<String> response = new Response<>(text, null);
            if (code >= 200 && code < 300) {
                callback.onSuccess(response);
            }
            callback.onResponse(response);
        });
    }
}
