// Stands in for RxJava's OnErrorNotImplementedException: an error no subscriber handled.
package rxerrors;

public class OnErrorNotImplemented extends RuntimeException {

    public OnErrorNotImplemented(Throwable cause) {
        super("Error not handled by the subscriber", cause);
    }
}
