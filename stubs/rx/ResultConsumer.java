// Stands in for RxJava's Consumer as a class to subclass anonymously.
package rx;

public abstract class ResultConsumer implements Consumer<Object> {
}
