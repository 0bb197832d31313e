// Stands in for RxJava's Action under its renamed name (no method is called).
package rx;

public interface Action {
}
