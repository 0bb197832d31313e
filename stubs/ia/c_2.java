// Stands in for the scrambled Kotlin Pair: first (b) and second (c).
package ia;

public class c_2<A, B> {
    public final A b;
    public final B c;

    public c_2(A first, B second) {
        b = first;
        c = second;
    }
}
