/*
 * A page action whose execute asks the payment-notices activity to open its payment web view; it
 * holds no other state.
 */
package app.payment;

import com.obvalin.hexue.activity.main.PayNoticesActivity;

import app.page.PageAction;

public class PayNoticesTask extends PageAction {
    public final PayNoticesActivity activity;

    public PayNoticesTask(PayNoticesActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public void execute(){
        activity.openPayWebView();
    }
}
