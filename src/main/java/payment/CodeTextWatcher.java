package payment;

import android.text.Editable;
import android.text.TextWatcher;

import com.obvalin.hexue.activity.main.PersonalInfoVerifyActivity;

public class CodeTextWatcher implements TextWatcher {
    public final PersonalInfoVerifyActivity activity;

    public CodeTextWatcher(PersonalInfoVerifyActivity activity) {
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
        activity.updateSubmitButton();
    }
}
