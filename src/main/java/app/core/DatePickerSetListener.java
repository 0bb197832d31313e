/*
 * Passes a date chosen in a DatePickerDialog to a DatePickerCallback, turning the picker's
 * zero-based month into a calendar month. For example, March arrives as 2 and leaves as 3.
 */
package app.core;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

public class DatePickerSetListener implements DatePickerDialog.OnDateSetListener {
    public final DatePickerHelper.DatePickerCallback callback;

    public DatePickerSetListener(DatePickerHelper.DatePickerCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The picker's months start at 0; the callback gets 1 to 12.
        callback.onDateSet(year, month + 1, dayOfMonth);
    }
}
