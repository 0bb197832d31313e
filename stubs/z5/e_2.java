// Stands in for the scrambled Kotlin parameter null-check intrinsic (private in kotlin.jvm.internal.Intrinsics).
package z5;

public class e_2 {

    public static void g(String paramName) {
        throw new NullPointerException("Parameter specified as non-null is null: parameter " + paramName);
    }
}
