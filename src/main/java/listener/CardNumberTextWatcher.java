/*
 * Watches the card number field on the new-student notice screen. After each edit it stores the
 * field's Editable on the activity and asks the activity to refresh the submit button.
 */
package listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.obvalin.hexue.activity.login.NewStudentNoticeLoadActivity;

public class CardNumberTextWatcher implements TextWatcher {
    public final NewStudentNoticeLoadActivity activity;

    public CardNumberTextWatcher(NewStudentNoticeLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This is set before the refresh so that refreshSubmitButton sees the latest text.
        activity.cardNumberEditable = s;
        NewStudentNoticeLoadActivity.refreshSubmitButton(activity);
    }
}
