/*
 * Handles taps on the payment-notice screen's pay-code controls, choosing its behaviour from the
 * action code fixed at construction. Action 1 refills the activity's shared notice dialog with
 * this pay code's title, QR image and number. It then wires the image, the copy button and the
 * dialog button to new listeners with other codes, so later taps come back here or go to the
 * long-click and notice listeners.
 */
package app.payment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.obvalin.hexue.activity.main.PayNoticesActivity;
import com.obvalin.hexue.entity.ZiBoStudentPayCodeBean;

import app.core.ImageLoader;
import app.core.ToastUtil2;

//0:保存公众号图片 1:显示缴费码弹窗 2:保存缴费图片 其他:复制缴费码
public final  class PayCodeClickListener implements View.OnClickListener{

    public final  int action;
    public final PayNoticesActivity activity;
    public final ZiBoStudentPayCodeBean.ZiBoStudentPayCodeDataDTO payCodeData;

    public PayCodeClickListener(PayNoticesActivity activity, ZiBoStudentPayCodeBean.ZiBoStudentPayCodeDataDTO payCodeData,int action) {
        this.action = action;
        this.activity = activity;
        this.payCodeData = payCodeData;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                activity.savePicture(payCodeData.getGzhUrl());
                break;
            case 1:
                // An open dialog is dismissed before its views are rewritten and is shown again
                // below; the show call needs payNoticeDialog to exist.
                if (activity.payNoticeDialog != null && activity.payNoticeDialog.isShowing())
                    activity.payNoticeDialog.dismiss();
                activity.dialogTitleText.setText(payCodeData.getPayTitle());
                ImageLoader.getInstance().loadImage(activity, payCodeData.getPayUrl(), activity.qrCodeImage);
                // Tapping the QR image saves the payment picture (code 2), and a long press there
                // saves it too.
                activity.qrCodeImage.setOnClickListener(new PayCodeClickListener(activity,payCodeData,2));
                activity.qrCodeImage.setOnLongClickListener(new PayCodeLongClickListener(activity,payCodeData,1));
                activity.payNumberLayout.setVisibility(View.VISIBLE);
                activity.payNumberText.setText(payCodeData.getStuPayCode());
                activity.copyButton.setOnClickListener(new PayCodeClickListener(activity,payCodeData,3));
                activity.dialogButton.setText("关闭");
                activity.payNoticeDialog.show();
                // The close button gets PayNoticeClickListener with code 2, which falls to that
                // listener's dismiss branch.
                activity.dialogButton.setOnClickListener(new PayNoticeClickListener(activity,2));
                break;
            case 2:
                activity.savePicture(payCodeData.getPayUrl());
                break;
            default:
                //复制
                ClipboardManager cm = (ClipboardManager)(activity.getSystemService(Context.CLIPBOARD_SERVICE));
                cm.setPrimaryClip(ClipData.newPlainText("Label", payCodeData.getStuPayCode()));
                ToastUtil2.show(activity, "已复制", Toast.LENGTH_SHORT);
                break;
        }
    }
}
