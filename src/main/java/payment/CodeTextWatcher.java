package payment;

import com.obvalin.hexue.activity.main.PersonalInfoVerifyActivity;

// Like every field watcher of the form: a change re-checks the submit button.
public class CodeTextWatcher extends NameTextWatcher {
    public CodeTextWatcher(PersonalInfoVerifyActivity activity) {
        super(activity);
    }
}
