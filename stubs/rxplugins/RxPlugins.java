// Stands in for RxJavaPlugins.onError: an undeliverable error goes to the thread's uncaught-exception handler.
package rxplugins;

public class RxPlugins {

    public static void onError(Throwable error) {
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, error);
    }
}
