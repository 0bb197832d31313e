/*
 * Holds static string helpers. i compares a region of one string with a region of another and uses
 * the case-sensitive regionMatches unless ignoreCase is set. j builds a b_2 sequence of ranges
 * over the text from a g_2 searcher for the single delimiter. It then joins the substrings those
 * ranges cover, putting the separator between consecutive parts.
 */
package oa;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.sequences.Sequence;

public class f_2 extends e_2 {
    /**
     * A null for either string is passed by name to z5.e_2.g, and the method then throws, so it
     * never returns for null input.
     */
    public static final boolean i(String $this$regionMatches, int thisOffset, String other, int otherOffset, int length, boolean ignoreCase) {
        if ($this$regionMatches == null) {
            z5.e_2.g("$this$regionMatches");
            throw null;
        } else if (other == null) {
            z5.e_2.g("other");
            throw null;
        } else if (!ignoreCase) {
            return $this$regionMatches.regionMatches(thisOffset, other, otherOffset, length);
        } else {
            return $this$regionMatches.regionMatches(ignoreCase, thisOffset, other, otherOffset, length);
        }
    }

    // Splits the text at every occurrence of the delimiter and joins the parts with the separator
    public static String j(String text, String delimiter, String separator, boolean ignoreCase, int defaultsMask) {
        int count = 0;
        // Bit 4 of defaultsMask forces a case-sensitive search whatever ignoreCase says; for
        // example, mask 4 with ignoreCase true still searches case-sensitively.
        boolean ignore = (defaultsMask & 4) != 0 ? false : ignoreCase;
        List list = Arrays.asList(new String[]{delimiter});
        Intrinsics.checkExpressionValueIsNotNull(list, "ArraysUtilJVM.asList(this)");
        Sequence<IntRange> ranges = new b_2(text, 0, 0, (Function2) new g_2(list, ignore));
        StringBuilder builder = new StringBuilder();
        // An empty prefix here and an empty postfix after the loop leave the joined parts
        // unwrapped.
        builder.append((CharSequence) "");
        Iterator<IntRange> iterator = ranges.iterator();
        while (iterator.hasNext()) {
            IntProgression range = iterator.next();
            if (range == null) {
                z5.e_2.g("it");
                throw null;
            }
            // range.getLast() is treated as an inclusive end, hence the +1 for subSequence.
            String part = text.subSequence(range.getFirst(), range.getLast() + 1).toString();
            // The separator only goes before the second and later parts, so parts "a", "b", "c"
            // give "a" + separator + "b" + separator + "c". A single part is returned without any
            // separator.
            if (++count > 1) {
                builder.append((CharSequence) separator);
            }
            builder.append((CharSequence) part);
        }
        builder.append((CharSequence) "");
        String result = builder.toString();
        Intrinsics.checkExpressionValueIsNotNull(result, "joinTo(StringBuilder(), \u2026ed, transform).toString()");
        return result;
    }
}
