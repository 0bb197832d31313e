/*
 * A clickable span for text on the login screen: a tap starts UserAgreementActivity, with the held
 * LoginActivity serving both as the intent's context and as the starter.
 */
package listener;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.obvalin.hexue.activity.login.LoginActivity;
import com.obvalin.hexue.activity.login.UserAgreementActivity;

public class UserAgreementSpan extends ClickableSpan {
    public final LoginActivity activity;

    public UserAgreementSpan(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        activity.startActivity(new Intent(activity, UserAgreementActivity.class));
    }
}
