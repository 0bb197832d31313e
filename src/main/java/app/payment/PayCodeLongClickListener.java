/*
 * Saves a pay-related picture on long press: action 0 saves the image from getGzhUrl, and any
 * other code saves the payment QR image from getPayUrl.
 */
package app.payment;

import android.view.View;

import com.obvalin.hexue.activity.main.PayNoticesActivity;
import com.obvalin.hexue.entity.ZiBoStudentPayCodeBean;

public final  class PayCodeLongClickListener implements View.OnLongClickListener{

    public final  int action;
    public final PayNoticesActivity activity;
    public final ZiBoStudentPayCodeBean.ZiBoStudentPayCodeDataDTO payCodeData;

    public PayCodeLongClickListener(PayNoticesActivity activity, ZiBoStudentPayCodeBean.ZiBoStudentPayCodeDataDTO payCodeData,int action) {
        this.action = action;
        this.activity = activity;
        this.payCodeData = payCodeData;
    }

    @Override
    public boolean onLongClick(View v) {
        // PayCodeClickListener registers this with code 1 on the QR image, so that registration
        // takes the default branch and saves the payment image.
        switch (action) {
            case 0:
                activity.savePicture(payCodeData.getGzhUrl());
                break;
            default:
                activity.savePicture(payCodeData.getPayUrl());
                break;
        }
        // The long press is consumed, so the view's click (which saves too) does not follow it.
        return true;
    }
}
