// Stands in for OkGo's GetRequest<T>.
package request;

import base.Request;

public class GetRequest<T> extends Request<T, GetRequest<T>> {
    public GetRequest(String url) {
        super(url);
    }
}
