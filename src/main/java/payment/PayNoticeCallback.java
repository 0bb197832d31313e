/*
 * A page action holding the form activity and the loaded pay notice: execute opens
 * PayWebViewActivity with the activity's pay base info, and openGuide opens WebviewActivity on a
 * fixed guide page with a fixed title.
 */
package payment;

import android.content.Intent;
import android.os.Bundle;

import com.obvalin.hexue.activity.WebviewActivity;
import com.obvalin.hexue.activity.main.PayWebViewActivity;
import com.obvalin.hexue.activity.main.PersonalInfoVerifyActivity;
import com.obvalin.hexue.entity.PayNoticeBean;

import app.page.PageAction;

/**
 * "进入缴费" on the pay notice: opens the pay page as PayNoticesActivity does.
 */
public class PayNoticeCallback extends PageAction {
    public final PersonalInfoVerifyActivity activity;
    public final PayNoticeBean notice;

    public PayNoticeCallback(PersonalInfoVerifyActivity activity, PayNoticeBean notice) {
        super(1);
        this.activity = activity;
        this.notice = notice;
    }

    @Override
    public void execute() {
        // The extras are gathered in one Bundle and put on the intent before the activity is
        // started.
        Intent intent = new Intent(activity, PayWebViewActivity.class);
        Bundle bundle = new Bundle();
        // The key contains spaces, so the pay page must read it with exactly this string.
        bundle.putSerializable("pay base info", activity.payBaseInfo);
        // The notice's data string serves as the pay page's title.
        bundle.putString("title", notice.getData());
        bundle.putBoolean("showDialog", false);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    // The notice's underlined guide title: the same page as PayWebViewGuideTask.openGuide.
    @Override
    public void openGuide() {
        Intent intent = new Intent(activity, WebviewActivity.class);
        intent.putExtra("title", "在线缴费操作指南");
        intent.putExtra("url", "http://www.portal.example/portal/newsdetail.aspx?cateKey=tzgg&newsId=qvk6ageysbnovenhr3yalg");
        activity.startActivity(intent);
    }
}
