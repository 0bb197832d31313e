// Stands in for the scrambled Kotlin delimited-ranges sequence: the ranges of input between the matches getNextMatch finds.
package oa;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.IntRange;
import kotlin.sequences.Sequence;

public class b_2 implements Sequence<IntRange> {
    private final String input;
    private final int startIndex;
    private final int limit;
    private final Function2 getNextMatch;

    public b_2(String input, int startIndex, int limit, Function2 getNextMatch) {
        this.input = input;
        this.startIndex = startIndex;
        this.limit = limit;
        this.getNextMatch = getNextMatch;
    }

    @Override
    public Iterator<IntRange> iterator() {
        List<IntRange> ranges = new ArrayList<>();
        int start = Math.min(Math.max(startIndex, 0), input.length());
        int search = start;
        // A limit above 0 caps the number of ranges; the last one runs to the end of input.
        while (search <= input.length() && (limit <= 0 || ranges.size() + 1 < limit)) {
            Pair match = (Pair) getNextMatch.invoke(input, search);
            if (match == null) {
                break;
            }
            int index = (Integer) match.getFirst();
            int length = (Integer) match.getSecond();
            ranges.add(new IntRange(start, index - 1));
            start = index + length;
            search = start + (length == 0 ? 1 : 0);
        }
        ranges.add(new IntRange(start, input.length() - 1));
        return ranges.iterator();
    }
}
