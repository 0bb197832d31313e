package app.rx.functions;

import rxplugins.RxPlugins;

import rxerrors.OnErrorNotImplemented;

import rx.Action;
import rx.Consumer;
import rx.Function;

/**
 * Shared stateless instances, so one object serves every caller.
 */
public final class RxFunctions {

    public static final Function<Object, Object> identityFunction = new IdentityFunction();
    public static final Action emptyAction = new EmptyAction();
    public static final Consumer<Object> emptyConsumer = new EmptyConsumer();
    public static final Consumer<Throwable> errorConsumer = new ErrorConsumer();

    /**
     * Default error handler: wraps the error in OnErrorNotImplemented and hands it to
     * RxPlugins.onError.
     */
    public static final class ErrorConsumer implements Consumer
    {
        @Override
        public void accept(Object throwable) throws Throwable
        {
            // A non-Throwable argument fails here with ClassCastException.
            RxPlugins.onError(new OnErrorNotImplemented((Throwable) throwable));
        }
    }

    /**
     * Discards every value, null included.
     */
    public static final class EmptyConsumer implements Consumer<Object>
    {
        @Override
        public void accept(Object value)
        {
        }

        public String toString()
        {
            return "EmptyConsumer";
        }
    }

    public static final class EmptyAction implements Action
    {
        public String toString()
        {
            return "EmptyAction";
        }
    }

    /**
     * Returns its input unchanged, null included.
     */
    public static final class IdentityFunction implements Function<Object, Object>
    {
        @Override
        public Object apply(Object t)
        {
            return t;
        }

        public String toString()
        {
            return "IdentityFunction";
        }
    }
}
