/*
 * Forwards a date picker dialog's cancel to the DatePickerCallback's onCancel, so one callback
 * covers both outcomes.
 */
package app.core;

import android.content.DialogInterface;

public class DatePickerCancelListener implements DialogInterface.OnCancelListener {
    public final DatePickerHelper.DatePickerCallback callback;

    public DatePickerCancelListener(DatePickerHelper.DatePickerCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        callback.onCancel();
    }
}
