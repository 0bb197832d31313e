package app.core;

/**
 * Scores as numbers; text that is no number counts as 0.
 */
public class NumberUtil {
    public static double parseDouble(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static double toDouble(String text) {
        return parseDouble(text);
    }

    public static Double parseNumber(Object value) {
        return value == null ? 0 : parseDouble(value.toString());
    }
}
