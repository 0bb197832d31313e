/*
 * Static one-line checks and view helpers. Each alias (isEmptyText, hasText, isListNotEmpty and
 * the others) delegates to one of the four isEmpty/isNotEmpty overloads, so every string check
 * treats only null and "" as empty and every list check treats null and size 0 as empty.
 * Visibility, enabled state and background are set directly on the views passed in, and both
 * message methods go through ToastUtil2 with a short duration.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

/**
 * Null and empty checks for strings, lists and beans, showing and hiding views, and messages.
 */
public class ListUtils {

    /**
     * Whitespace counts as text here, so "  " is not empty, whereas isNotBlank rejects it.
     */
    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    public static boolean isNotEmpty(List<?> list) {
        return list != null && !list.isEmpty();
    }

    public static boolean isEmptyText(String text) {
        return isEmpty(text);
    }

    public static boolean isNotEmptyText(String text) {
        return isNotEmpty(text);
    }

    public static boolean hasText(String text) {
        return isNotEmpty(text);
    }

    public static boolean isStringNotEmpty(String text) {
        return isNotEmpty(text);
    }

    public static boolean isEmptyList(List<?> list) {
        return isEmpty(list);
    }

    public static boolean isListNotEmpty(List<?> list) {
        return isNotEmpty(list);
    }

    public static boolean isNotEmptyList(List<?> list) {
        return isNotEmpty(list);
    }

    // Blank means null or only white space.
    public static boolean isNotBlank(Object value) {
        // Works on any object through toString, so 0 gives "0" and counts as not blank, while "  "
        // trims to length 0 and does not.
        return value != null && value.toString().trim().length() > 0;
    }

    public static boolean isNotBlank(String first, Object second) {
        return isNotBlank(first) && isNotBlank(second);
    }

    public static boolean isNotNull(Object bean) {
        return bean != null;
    }

    public static boolean isEqual(String first, String second) {
        return TextUtils.equals(first, second);
    }

    public static boolean isEquals(String first, String second) {
        return TextUtils.equals(first, second);
    }

    // -1 when the text is not a number.
    public static int parseInt(String text) {
        try {
            // Trims first, so " 42 " gives 42; null throws inside the try and, like "4a" or a
            // value beyond int range, returns -1, which cannot be told apart from the input "-1".
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return -1;
        }
    }

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void hide(View view) {
        // GONE also frees the view's layout space, unlike INVISIBLE.
        view.setVisibility(View.GONE);
    }

    public static void showViews(View view) {
        show(view);
    }

    public static void hideViews(View view) {
        hide(view);
    }

    public static void enable(TextView view) {
        view.setEnabled(true);
        view.setClickable(true);
    }

    public static void disable(TextView view) {
        view.setEnabled(false);
        view.setClickable(false);
    }

    public static void setBackground(int resId, TextView view) {
        view.setBackgroundResource(resId);
    }

    public static void showMessage(Context context, String message) {
        ToastUtil2.show(context, message, Toast.LENGTH_SHORT);
    }

    public static void showToast(Activity activity, Object message) {
        // A null message becomes an empty toast rather than the text "null".
        ToastUtil2.show(activity, message == null ? "" : message.toString(), Toast.LENGTH_SHORT);
    }
}
