// Stands in for RxJava's Function under its renamed name.
package rx;

public interface Function<T, R> {

    R apply(T value);
}
