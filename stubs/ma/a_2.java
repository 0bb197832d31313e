// Stands in for the scrambled Kotlin int progression: first (b), last (c) and step (d).
package ma;

public class a_2 {
    public final int b;
    public final int c;
    public final int d;

    public a_2(int first, int last, int step) {
        b = first;
        c = last;
        d = step;
    }
}
