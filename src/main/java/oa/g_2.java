/*
 * Implements a two-argument function that looks in a character sequence, at or after a start
 * index, for an occurrence of one of the stored strings. It returns a Pair of the match index and
 * the matched string's length, or null when nothing is found. Field b holds the strings and c the
 * ignore-case flag, both set once by the constructor. A single string searched case-sensitively
 * goes to h_2.n. Otherwise positions are tried in ascending order against each string in list
 * order, through f_2.i for a String and h_2.o for other sequences. f_2.j supplies it to b_2.
 */
package oa;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

public final class g_2 extends Lambda<Object> implements Function2<Object, Object, Object> {
    /**
     * Strings to search for; each element is cast to String when used.
     */
    public final List b;
    /**
     * When true, matching ignores case, and the h_2.n path is never used.
     */
    public final boolean c;

    // Finds the first of the strings at or after the start index; returns (index, length of the match) or null
    @Override
    public Object invoke(Object receiver, Object startIndexValue) {
        // Both arguments arrive untyped: the receiver must be a CharSequence and the start index a
        // Number, or the casts throw.
        CharSequence sequence = (CharSequence) receiver;
        int startIndex = ((Number) startIndexValue).intValue();
        Pair result = null;
        if (sequence == null) {
            z5.e_2.g("$receiver");
            throw null;
        }
        List strings = this.b;
        boolean ignoreCase = this.c;
        Pair match;
        search: {
            // The h_2.n path is taken only for a case-sensitive search with exactly one string;
            // every other case scans position by position below.
            if (!ignoreCase && strings.size() == 1) {
                int size = strings.size();
                if (size == 0) {
                    throw new NoSuchElementException("List is empty.");
                }
                if (size != 1) {
                    throw new IllegalArgumentException("List has more than one element.");
                }
                String string = (String) strings.get(0);
                int index = h_2.n(sequence, string, startIndex, false, 4);
                // A negative index from h_2.n means no occurrence, which leaves match null.
                if (index >= 0) {
                    Integer boxedIndex = index;
                    match = new Pair<>(boxedIndex, string);
                } else {
                    match = null;
                }
            } else {
                // A negative start is moved up to 0, so the scan never begins before the text.
                if (startIndex < 0) {
                    startIndex = 0;
                }
                // IntRange includes its upper bound, so positions run up to sequence.length()
                // itself. For "abc" from 1, positions 1, 2 and 3 are tried, and at 3 a non-empty
                // string cannot match.
                IntProgression indices = new IntRange(startIndex, sequence.length());
                if (sequence instanceof String) {
                    int last = indices.getLast();
                    int step = indices.getStep();
                    // A start past the last position gives an empty range and null. For example,
                    // start 5 on "abc" fails 5 <= 3.
                    if (step >= 0 ? startIndex <= last : startIndex >= last) {
                        while (true) {
                            Iterator iterator = strings.iterator();
                            Object candidate;
                            String string;
                            // Strings are tried in list order at each position and the first that
                            // matches wins. So with ["ab", "abc"] on "abcd", position 0 reports
                            // "ab" with length 2.
                            do {
                                if (!iterator.hasNext()) {
                                    candidate = null;
                                    break;
                                }
                                candidate = iterator.next();
                                string = (String) candidate;
                            } while (!f_2.i(string, 0, (String) sequence, startIndex, string.length(), ignoreCase));
                            String found = (String) candidate;
                            if (found != null) {
                                Integer boxedIndex = startIndex;
                                match = new Pair<>(boxedIndex, found);
                                break search;
                            }
                            // Stops after the last position has been tried; otherwise startIndex
                            // moves by the range's step of 1.
                            if (startIndex == last) {
                                break;
                            }
                            startIndex += step;
                        }
                        match = null;
                    } else {
                        match = null;
                    }
                } else {
                    // Same scan as above for sequences that are not Strings, comparing through
                    // h_2.o instead of String.regionMatches.
                    int last = indices.getLast();
                    int step = indices.getStep();
                    if (step >= 0 ? startIndex <= last : startIndex >= last) {
                        while (true) {
                            Iterator iterator = strings.iterator();
                            Object candidate;
                            String string;
                            do {
                                if (!iterator.hasNext()) {
                                    candidate = null;
                                    break;
                                }
                                candidate = iterator.next();
                                string = (String) candidate;
                            } while (!h_2.o(string, 0, sequence, startIndex, string.length(), ignoreCase));
                            String found = (String) candidate;
                            if (found != null) {
                                Integer boxedIndex = startIndex;
                                match = new Pair<>(boxedIndex, found);
                                break search;
                            }
                            if (startIndex == last) {
                                break;
                            }
                            startIndex += step;
                        }
                        match = null;
                    } else {
                        match = null;
                    }
                }
            }
        }
        if (match != null) {
            Object matchIndex = match.getFirst();
            // The caller receives the matched string's length rather than the string itself; a
            // match ("--" at 4) becomes (4, 2).
            Integer matchLength = ((String) match.getSecond()).length();
            result = new Pair<>(matchIndex, matchLength);
        }
        return result;
    }

    /**
     * super(2) sets the Lambda arity to two, matching Function2.
     */
    public g_2(List list, boolean z) {
        super(2);
        b = list;
        c = z;
    }
}
