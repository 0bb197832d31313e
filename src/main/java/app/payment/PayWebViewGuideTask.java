/*
 * A page action for the payment web-view screen whose execute does nothing. Its openGuide starts
 * the in-app web activity with the online payment guide's title and URL, the same page
 * PayNoticeClickListener opens for code 0.
 */
package app.payment;

import android.content.Intent;

import com.obvalin.hexue.activity.WebviewActivity;
import com.obvalin.hexue.activity.main.PayWebViewActivity;

import app.page.PageAction;

public class PayWebViewGuideTask extends PageAction {

    public final PayWebViewActivity activity;

    public PayWebViewGuideTask(PayWebViewActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public void execute() {
    }

    @Override
    public void openGuide() {
        Intent intent = new Intent(activity, WebviewActivity.class);
        intent.putExtra("title","在线缴费操作指南");
        intent.putExtra("url","http://www.portal.example/portal/newsdetail.aspx?cateKey=tzgg&newsId=qvk6ageysbnovenhr3yalg");
        activity.startActivity(intent);
    }
}
