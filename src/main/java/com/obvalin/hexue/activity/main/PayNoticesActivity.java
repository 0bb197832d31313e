/*
 * Shows payment notes and a pay button, and handles every request result in onSuccess, keyed by
 * request code. initDatas sends request 100 for the notice HTML and request 101 for the pay
 * configuration, and 101 decides whether the pay button is enabled. No request with code 102 or
 * 103 is sent in this class; a 102 result fills and shows the QR-code dialog built in initViews,
 * and a 103 result shows a disclaimer or calls openPayWebView. openPayWebView forwards payBaseInfo
 * and payNotice, which are null until the 101 and 100 results store them.
 */
package com.obvalin.hexue.activity.main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvalin.hexue.entity.DisclaimersBean;
import com.obvalin.hexue.entity.PayBaseInfoBean;
import com.obvalin.hexue.entity.PayNoticeBean;
import com.obvalin.hexue.entity.ZiBoStudentPayCodeBean;
import com.obvalin.hexuezaixian.R;

import app.base.BaseActivity;
import app.core.ImageLoader;
import app.core.ImageSaveHelper;
import app.core.ListUtils;
import app.core.SpUtils;
import app.dialog.MessageDialog;
import app.dialog.PayNoticeDialog;
import app.payment.PayCodeClickListener;
import app.payment.PayCodeLongClickListener;
import app.payment.PayNoticeClickListener;
import app.payment.PayNoticesTask;

import java.util.HashMap;

/**
 * 缴费须知
 */
public class PayNoticesActivity extends BaseActivity {

    public static final int DEFAULT_CODE = 0;

    /**
     * 缴费说明
     */
    public TextView descriptionText;
    /**
     * 在线操作说明
     */
    public TextView operationText;
    /**
     * 支付二维码弹框View
     */
    public View dialogView;
    /**
     * 支付二维码标题
     */
    public TextView dialogTitleText;
    /**
     * 支付二维码
     */
    public ImageView qrCodeImage;
    /**
     * 缴费账号布局
     */
    public LinearLayout payNumberLayout;
    /**
     * 缴费账号
     */
    public TextView payNumberText;
    /**
     * 复制缴费账号按钮
     */
    public Button copyButton;
    /**
     * 二维码弹框按钮
     */
    public Button dialogButton;
    /**
     * 缴费按钮
     */
    public Button payButton;
    /**
     * 缴费弹框
     */
    public PayNoticeDialog payNoticeDialog;
    /**
     * 缴费通知
     */
    public PayNoticeBean payNotice;
    /**
     * 缴费配置
     */
    public PayBaseInfoBean.DataDTO payBaseInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_notices;
    }

    @Override
    public void initViews() {
        initBaseTitle("缴费须知");

        descriptionText = (TextView) getViewNoClickable(R.id.activity_pay_notices_description_tv);
        operationText = (TextView) findViewById(R.id.activity_pay_notices_operation_tv);
        // The school code saved at login controls the guide link: it shows only when the code is
        // non-empty and contains "10445", and an empty default hides it.
        String schoolCode = SpUtils.getString(context, "LOGIN_SCHOOL_CODE", "");
        if (ListUtils.isEmpty(schoolCode) || !schoolCode.contains("10445")) {
            operationText.setVisibility(View.GONE);
        } else {
            operationText.setVisibility(View.VISIBLE);
        }
        // The underlined text and the listener are set whether or not the link is visible.
        operationText.setText(Html.fromHtml("<u>示例学院2025年度在线缴费操作指南</u>"));
        // PayNoticeClickListener gets mode 0 for the guide link and mode 1 for the pay button
        // below.
        operationText.setOnClickListener(new PayNoticeClickListener(this, 0));

        payButton = (Button) findViewById(R.id.activity_pay_notices_pay);
        // The button stays disabled until a non-null request 101 result with data enables it; a
        // null result or missing data leaves it disabled.
        payButton.setEnabled(false);
        payButton.setOnClickListener(new PayNoticeClickListener(this, 1));

        // The dialog view is inflated once with no parent, and its children are looked up from it;
        // PayNoticeDialog wraps this same view, so the case 102 handler can update these fields
        // and then show the dialog.
        dialogView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_pay_notices_qr_code, null);
        dialogTitleText = dialogView.findViewById(R.id.dialog_pay_notice_title_tv);
        qrCodeImage = (ImageView) getView(R.id.dialog_pay_notice_qr_code_iv, dialogView);
        payNumberText = dialogView.findViewById(R.id.dialog_pay_notice_pay_number_content_tv);
        copyButton = (Button) getView(R.id.dialog_pay_notice_pay_number_copy_btn, dialogView);
        payNumberLayout = (LinearLayout) getViewNoClickable(R.id.dialog_pay_notice_pay_number_ll, dialogView);
        dialogButton = (Button) getView(R.id.dialog_pay_notice_btn, dialogView);
        payNoticeDialog = new PayNoticeDialog(this, dialogView);

    }

    @Override
    public void initDatas() {
        // 查询缴费须知
        getDataByGet(100, "/payInfo/getPayNotice", null, PayNoticeBean.class);
        // 查询缴费配置
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "1");
        // The configuration request sends type=1 as its only query parameter, under code 101.
        getDataByGet(101, "/payInfo/getPayBaseInfo", params, PayBaseInfoBean.class, false);
    }

    @Override
    public void onSuccess(int code, Object result) {
        super.onSuccess(code, result);
        switch (code) {
            case 100:
                if (result != null) {
                    payNotice = (PayNoticeBean) result;
                    // The notice body is HTML; an empty or missing body leaves the layout's
                    // existing text in place.
                    if (stringNotEmpty(payNotice.getData())) {
                        descriptionText.setText(Html.fromHtml(payNotice.getData()));
                    }
                }

                break;
            case 101:
                if (result != null) {
                    payBaseInfo = ((PayBaseInfoBean) result).data;
                    if (payBaseInfo != null) {
                        // All conditions must hold: isPayTime non-zero, plus either isZBSchool
                        // equal to 1 or isUseShangLianPay non-zero. For example, isPayTime=1,
                        // isZBSchool=0, isUseShangLianPay=0 leaves the button disabled with the
                        // not-yet-time label.
                        if (payBaseInfo.getIsPayTime() != 0 && (payBaseInfo.getIsZBSchool() == 1 || payBaseInfo.getIsUseShangLianPay() != 0)) {
                            payButton.setText("缴费");
                            payButton.setEnabled(true);
                        } else {
                            payButton.setText("未到缴费时间");
                            payButton.setEnabled(false);
                        }
                    }
                }
                break;

            case 102:
                if (result != null) {
                    ZiBoStudentPayCodeBean ziBoStudentPayCodeBean = (ZiBoStudentPayCodeBean) result;
                    if (ziBoStudentPayCodeBean.getData() != null) {
                        ZiBoStudentPayCodeBean.ZiBoStudentPayCodeDataDTO ziBoStudentPayCodeData = ziBoStudentPayCodeBean.getData();
                        dialogTitleText.setText(ziBoStudentPayCodeData.getGzhTitle());
                        ImageLoader.getInstance().loadImage(this, ziBoStudentPayCodeData.getGzhUrl(), qrCodeImage);

                        // Both the click and long-click listeners get mode 0 for the QR image; the
                        // dialog button below gets mode 1.
                        qrCodeImage.setOnClickListener(new PayCodeClickListener(PayNoticesActivity.this, ziBoStudentPayCodeData, 0));
                        qrCodeImage.setOnLongClickListener(new PayCodeLongClickListener(PayNoticesActivity.this, ziBoStudentPayCodeData, 0));

                        // The pay-number row is hidden for this result, so only the title, QR
                        // image and button show.
                        payNumberLayout.setVisibility(View.GONE);
                        // An isPay of 1 disables the button with a paid label; any other value
                        // keeps its enabled state and shows the follow-account label. The button
                        // listener is attached after show() in both cases.
                        if (ziBoStudentPayCodeData.getIsPay() == 1) {
                            dialogButton.setText("已缴费");
                            dialogButton.setEnabled(false);
                        } else {
                            dialogButton.setText("已关注公众号");
                        }
                        payNoticeDialog.show();
                        dialogButton.setOnClickListener(new PayCodeClickListener(PayNoticesActivity.this, ziBoStudentPayCodeData, 1));
                    }
                }
                break;
            case 103:
                if (result != null) {
                    DisclaimersBean disclaimersBean = (DisclaimersBean) result;
                    // The disclaimer dialog shows only when data is present, isDisclaimers is "1"
                    // and the description is non-empty; any other non-null result opens the pay
                    // page at once.
                    if (disclaimersBean.data != null && "1".equals(disclaimersBean.data.getIsDisclaimers()) && !disclaimersBean.data.getDescription().isEmpty()) {
                        // toString() turns the Spanned HTML into plain text, so the description
                        // shows without styling; the confirm action is handled by PayNoticesTask.
                        MessageDialog.showSimple(this, "免责声明", Html.fromHtml(disclaimersBean.data.getDescription()).toString(), false, "取消", "我已确认", new PayNoticesTask(this))
                                .setCancelable(false, false)
                                .showCurrent();
                    } else {
                        openPayWebView();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 打开缴费页面
     */
    public final void openPayWebView() {
        Intent intent = new Intent(this, PayWebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("pay base info", payBaseInfo);
        // The notice HTML is passed under the key "title", or null when request 100 has stored no
        // notice.
        bundle.putString("title", payNotice != null ? payNotice.getData() : null);
        // false is passed so that PayWebViewActivity forwards false to MainActivity if the bill
        // turns out to be paid.
        bundle.putBoolean("showDialog", false);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Static fields on ImageSaveHelper are set before the thread starts, so they are in place when
     * saveRunnable runs; because they are static, a later call replaces them.
     */
    public void savePicture(String imgUrl) {
        ImageSaveHelper.activity = this;
        ImageSaveHelper.imageUrl = imgUrl;

        ImageSaveHelper.progressDialog = ProgressDialog.show(this, "保存图片", "图片正在保存中，请稍等...", true);
        new Thread(ImageSaveHelper.saveRunnable).start();
    }
}
