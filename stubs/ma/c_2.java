// Stands in for the scrambled Kotlin int range start..endInclusive, step 1.
package ma;

public class c_2 extends a_2 {

    public c_2(int start, int endInclusive) {
        super(start, endInclusive, 1);
    }
}
