/*
 * Shared, stateless RxJava 3 callbacks exposed as static singletons: an identity function, a no-op
 * action, a no-op consumer, and an error consumer that routes failures to the global RxJavaPlugins
 * error handler. Callers can pass these fields wherever a Function, Action or Consumer is
 * required.
 */
package app.rx.functions;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

public final class RxFunctions {

    public static final Function<Object, Object> identityFunction = new IdentityFunction();
    public static final Action emptyAction = new EmptyAction();
    public static final Consumer<Object> emptyConsumer = new EmptyConsumer();
    /**
     * Typed as Consumer<Throwable>, but ErrorConsumer implements raw Consumer and casts its
     * argument to Throwable, so only Throwables may be passed in.
     */
    public static final Consumer<Throwable> errorConsumer = new ErrorConsumer();

    /**
     * Default error handler: wraps the error in OnErrorNotImplementedException and hands it
     * to RxJavaPlugins.onError.
     */
    public static final class ErrorConsumer implements Consumer
    {
        @Override
        public void accept(Object throwable) throws Throwable
        {
            RxJavaPlugins.onError(new OnErrorNotImplementedException((Throwable) throwable));
        }
    }

    public static final class EmptyConsumer implements Consumer<Object>
    {
        @Override
        public void accept(Object value)
        {
        }

        /**
         * Gives the singleton a readable name in debug output, since it has no state to print.
         */
        public String toString()
        {
            return "EmptyConsumer";
        }
    }

    public static final class EmptyAction implements Action
    {
        @Override
        public void run()
        {
        }

        public String toString()
        {
            return "EmptyAction";
        }
    }

    public static final class IdentityFunction implements Function<Object, Object>
    {
        @Override
        public Object apply(Object t)
        {
            // Returns the very same reference it receives, null included, so it can stand in
            // wherever a mapping must leave values alone.
            return t;
        }

        public String toString()
        {
            return "IdentityFunction";
        }
    }
}
