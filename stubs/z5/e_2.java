// Stands in for the scrambled Kotlin null-check intrinsics.
package z5;

public class e_2 {

    public static void g(String paramName) {
        throw new NullPointerException("Parameter specified as non-null is null: parameter " + paramName);
    }

    public static void b(Object value, String expression) {
        if (value == null) {
            throw new IllegalStateException(expression + " must not be null");
        }
    }
}
