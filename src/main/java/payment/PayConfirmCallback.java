package payment;

import com.obvalin.hexue.activity.main.PersonalInfoVerifyActivity;
import com.obvalin.hexue.entity.PayNoticeBean;

import app.dialog.DialogCallback;

/**
 * "缴费" after the info is confirmed: loads the pay notice, which the activity shows as request 103.
 */
public class PayConfirmCallback extends DialogCallback {
    public final PersonalInfoVerifyActivity activity;

    public PayConfirmCallback(PersonalInfoVerifyActivity activity) {
        super(2);
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.getDataByGet(103, "/payInfo/getPayNotice", null, PayNoticeBean.class);
    }
}
