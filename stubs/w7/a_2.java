// Stands in for the scrambled GET request (OkGo's GetRequest): e(..) adds headers, field e is the tag, a(..) sends it.
package w7;

import base.Request;
import network.OkGo;
import p7.b_2;
import v7.d_2;

public class a_2<T> extends Request<T, a_2<T>> {
    public Object e;

    public a_2(String url) {
        super(url);
    }

    public void e(v7.a_2 headers) {
        headers(headers);
    }

    @Override
    protected Object tag() {
        return e;
    }

    public void a(b_2 callback) {
        OkGo.Holder.instance.send(build(), (code, body) -> {
            if (code >= 200 && code < 300) {
                callback.g(new d_2<>(body));
            } else {
                callback.e(new d_2<>(body));
            }
        });
    }
}
