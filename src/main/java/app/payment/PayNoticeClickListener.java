/*
 * Handles the payment-notice screen's buttons by action code. Code 0 opens the in-app web page
 * with the online payment guide, code 1 asks the server for data, and any other code closes the
 * shared notice dialog.
 */
package app.payment;

import android.content.Intent;
import android.view.View;

import com.obvalin.hexue.activity.WebviewActivity;
import com.obvalin.hexue.activity.main.PayNoticesActivity;
import com.obvalin.hexue.entity.DisclaimersBean;
import com.obvalin.hexue.entity.ZiBoStudentPayCodeBean;

//0:打开缴费操作指南 1:请求缴费码或免责声明 其他:关闭弹窗
public final  class PayNoticeClickListener implements View.OnClickListener{
    public final  int action;
    public final PayNoticesActivity activity;

    public PayNoticeClickListener(PayNoticesActivity activity,int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (action){
            case 0:
                Intent intent = new Intent(activity, WebviewActivity.class);
                intent.putExtra("title","在线缴费操作指南");
                intent.putExtra("url","http://www.portal.example/portal/newsdetail.aspx?cateKey=tzgg&newsId=qvk6ageysbnovenhr3yalg");
                activity.startActivity(intent);
                break;
            case 1:
                // Only a flag of exactly 1 fetches the pay code into ZiBoStudentPayCodeBean under
                // request code 102; any other value fetches the disclaimers into DisclaimersBean
                // under request code 103.
                if(activity.payBaseInfo.getIsZBSchool()==1){
                    activity.getDataByGet(102, "/payInfo/getZBStuPayCode", null, ZiBoStudentPayCodeBean.class, false);
                }else {
                    activity.getDataByGet(103, "/payInfo/getDisclaimers", null, DisclaimersBean.class, true);
                }
                break;
            default:
                // Dismissing only while the dialog is showing makes repeated close taps, or a
                // missing dialog, do nothing.
                if (activity.payNoticeDialog != null && activity.payNoticeDialog.isShowing())
                    activity.payNoticeDialog.dismiss();
                break;
        }
    }
}
