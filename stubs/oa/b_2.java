// Stands in for the scrambled Kotlin delimited-ranges sequence: the ranges of input between the matches getNextMatch finds.
package oa;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class b_2 implements na.a_2<ma.c_2> {
    private final String input;
    private final int startIndex;
    private final int limit;
    private final ka.b_2 getNextMatch;

    public b_2(String input, int startIndex, int limit, ka.b_2 getNextMatch) {
        this.input = input;
        this.startIndex = startIndex;
        this.limit = limit;
        this.getNextMatch = getNextMatch;
    }

    @Override
    public Iterator<ma.c_2> iterator() {
        List<ma.c_2> ranges = new ArrayList<>();
        int start = Math.min(Math.max(startIndex, 0), input.length());
        int search = start;
        // A limit above 0 caps the number of ranges; the last one runs to the end of input.
        while (search <= input.length() && (limit <= 0 || ranges.size() + 1 < limit)) {
            ia.c_2 match = (ia.c_2) getNextMatch.b(input, search);
            if (match == null) {
                break;
            }
            int index = (Integer) match.b;
            int length = (Integer) match.c;
            ranges.add(new ma.c_2(start, index - 1));
            start = index + length;
            search = start + (length == 0 ? 1 : 0);
        }
        ranges.add(new ma.c_2(start, input.length() - 1));
        return ranges.iterator();
    }
}
