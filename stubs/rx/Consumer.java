// Stands in for RxJava's Consumer under its renamed name.
package rx;

public interface Consumer<T> {

    void accept(T value) throws Throwable;
}
