// Stands in for OkGo's request base as the app names it (also requestbase.BaseRequest): requestCode tags the call.
package base;

public class BaseRequest<T> extends Request<T, BaseRequest<T>> {
    public int requestCode;

    public BaseRequest(String url) {
        super(url);
    }

    @Override
    protected Object tag() {
        return tag != null ? tag : requestCode;
    }
}
