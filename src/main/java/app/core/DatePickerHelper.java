/*
 * Declares the callback the date picker listeners report to, keeps the picker on screen in a
 * static field, and formats today's date.
 */
package app.core;

import android.app.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DatePickerHelper {
    // The picker on screen.
    public static DatePickerDialog dialog;

    public interface DatePickerCallback {
        void onDateSet(int year, int month, int day);

        void onCancel();
    }

    // Today as yyyy-MM-dd.
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }
}
