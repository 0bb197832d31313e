// Stands in for RxJava's Disposable under its renamed name (used only as a set element type).
package db;

public interface Disposable {
}
