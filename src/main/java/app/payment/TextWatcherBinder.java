/*
 * Adds to editText a new WorkExperienceWatcher for fieldId, created as an inner-class instance of
 * the given activity. It then returns the activity's view with rootViewId, which findViewById
 * gives as null if there is no such view.
 */
package app.payment;

import android.view.View;
import android.widget.EditText;

import com.obvalin.hexue.activity.main.PersonalInfoVerifyActivity;

/**
 * 通用工具：绑定 TextWatcher 和 View
 */
public final class TextWatcherBinder {
    public static View bindTextWatcher(PersonalInfoVerifyActivity activity, int fieldId, EditText editText, int rootViewId) {
        editText.addTextChangedListener(activity. new WorkExperienceWatcher(fieldId));
        return activity.findViewById(rootViewId);
    }
}
