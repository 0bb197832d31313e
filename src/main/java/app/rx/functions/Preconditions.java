/*
 * Returns an int unchanged when it is strictly positive; for example, checkPositive(0, "count")
 * throws "count > 0 required but it was 0".
 */
package app.rx.functions;

public final class Preconditions {

    public static int checkPositive(int i, String str) {
        if (i > 0) {
            return i;
        }
        throw new IllegalArgumentException(str + " > 0 required but it was " + i);
    }
}
