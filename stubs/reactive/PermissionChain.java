// Stands in for RxJava's Observable as the permission requests use it: a source that emits values to its subscriber, maybe later.
package reactive;

import permission.PermissionAction;
import rx.Consumer;
import rxerrors.OnErrorNotImplemented;
import rxplugins.RxPlugins;

public class PermissionChain<T> {

    public interface Emitter {
        void onNext(Object value);
    }

    public interface Source {
        void emitTo(Emitter emitter);
    }

    private final Source source;

    public PermissionChain(final T value) {
        this.source = emitter -> emitter.onNext(value);
    }

    private PermissionChain(Source source) {
        this.source = source;
    }

    public static PermissionChain<Object> from(Source source) {
        return new PermissionChain<>(source);
    }

    public PermissionChain<Object> compose(PermissionAction action) {
        return action.apply(this);
    }

    // An error thrown by the consumer goes to RxPlugins, as with no error handler in Rx.
    public void subscribe(final Consumer<Object> consumer) {
        source.emitTo(value -> {
            try {
                consumer.accept(value);
            } catch (Throwable e) {
                RxPlugins.onError(new OnErrorNotImplemented(e));
            }
        });
    }

    public void subscribe(functions.Consumer consumer) {
        subscribe((Consumer<Object>) consumer::onPermission);
    }
}
