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
        // 0 saves the getGzhUrl() image; any other action saves the getPayUrl() image.
        switch (action) {
            case 0:
                activity.savePicture(payCodeData.getGzhUrl());
                break;
            default:
                activity.savePicture(payCodeData.getPayUrl());
                break;
        }
        // Returning false leaves the long press unconsumed, so the view's own click handling may
        // still run afterwards.
        return false;
    }
}
