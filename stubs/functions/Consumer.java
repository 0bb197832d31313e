// Stands in for RxJava's Consumer under a renamed name, taking each permission result.
package functions;

public interface Consumer {

    void onPermission(Object event) throws Throwable;
}
