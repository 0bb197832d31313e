package payment;

import android.content.Intent;
import android.os.Bundle;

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
        Intent intent = new Intent(activity, PayWebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("pay base info", activity.payBaseInfo);
        bundle.putString("title", notice.getData());
        bundle.putBoolean("showDialog", false);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
