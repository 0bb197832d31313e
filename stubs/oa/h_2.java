// Stands in for the scrambled Kotlin string helpers: indexOf and regionMatches over CharSequences.
package oa;

public class h_2 {

    // Bit 4 of defaultsMask means ignoreCase takes its default, false.
    public static int n(CharSequence text, String other, int startIndex, boolean ignoreCase, int defaultsMask) {
        boolean ignore = (defaultsMask & 4) != 0 ? false : ignoreCase;
        if (!ignore && text instanceof String) {
            return ((String) text).indexOf(other, startIndex);
        }
        for (int i = Math.max(startIndex, 0); i <= text.length() - other.length(); i++) {
            if (o(other, 0, text, i, other.length(), ignore)) {
                return i;
            }
        }
        return -1;
    }

    public static boolean o(CharSequence text, int thisOffset, CharSequence other, int otherOffset, int length, boolean ignoreCase) {
        if (otherOffset < 0 || thisOffset < 0 || thisOffset > text.length() - length || otherOffset > other.length() - length) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            char a = text.charAt(thisOffset + i);
            char b = other.charAt(otherOffset + i);
            if (a != b && !(ignoreCase && (Character.toUpperCase(a) == Character.toUpperCase(b)
                    || Character.toLowerCase(a) == Character.toLowerCase(b)))) {
                return false;
            }
        }
        return true;
    }
}
