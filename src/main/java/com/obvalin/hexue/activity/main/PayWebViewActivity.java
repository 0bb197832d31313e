/*
 * Shows the school's payment page either in a WebView or as a QR image, depending on the pay
 * configuration and the saved login school code. initViews reads the launching extras title,
 * showDialog and pay base info. initDatas sends request 100, and request 101 follows whether 100
 * succeeds or fails; the URL returned by 101 is then displayed. The title's left button and the
 * back key send request 103 instead of leaving at once, and its result either opens MainActivity
 * or finishes; a failed 103 also finishes.
 */
package com.obvalin.hexue.activity.main;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.iflytek.cloud.thirdparty.a0_2;
import com.obvalin.hexue.entity.CommonBean;
import com.obvalin.hexue.entity.PayBaseInfoBean;
import com.obvalin.hexue.entity.PayOrderUrlBean;
import com.obvalin.hexuezaixian.R;

import app.base.BaseActivity;
import app.core.ImageLoader;
import app.core.SpUtils;
import app.dialog.MessageDialog;
import app.payment.PayWebChromeClient;
import app.payment.PayWebViewClient;
import app.payment.PayWebViewGuideTask;

/**
 * 缴费页面
 */
public class PayWebViewActivity extends BaseActivity {

    public static final int DEFAULT_CODE = 0;
    /**
     * Overwritten by the "title" extra whenever extras exist; a missing key gives null, and that
     * null is then what the guide dialog receives.
     */
    public String title = "缴费须知";
    public String dialogTitle = "";

    public WebView webView;

    public ImageView qrCodeImage;

    public WebSettings webSettings;

    public PayBaseInfoBean.DataDTO payBaseInfo;

    /**
     * Stays true only when there are no extras; with extras but no showDialog key, getBoolean
     * gives false.
     */
    public boolean showDialog = true;

    @Override
    public void doTitleRightListener() {
        super.doTitleRightListener();
        // Only the school that matches isSpecialSchool gets the guide dialog; for every other
        // school, nothing beyond the base handling runs.
        if (isSpecialSchool()) {
            MessageDialog.showConfirm(this, "缴费须知", Html.fromHtml("<u>示例学院2025年度在线缴费操作指南</u>").toString(), title, true, null, "已确认", new PayWebViewGuideTask(this))
                    .setCancelable(false, false)
                    .showCurrent();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_webview;
    }

    @Override
    public void initViews() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            title = bundle.getString("title");
            showDialog = bundle.getBoolean("showDialog");
            payBaseInfo = (PayBaseInfoBean.DataDTO) bundle.getSerializable("pay base info");
        }

        // dialogTitle stays empty for every other school and is passed as the second argument to
        // initBaseTitle.
        if (isSpecialSchool()) {
            dialogTitle = "缴费须知";
        }
        initBaseTitle("缴费", dialogTitle, R.color.tv_color_blue);
        qrCodeImage = findViewById(R.id.activity_pay_notice_qr_code_iv);
        webView = findViewById(R.id.activity_pay_notice_web_view);
        webSettings = webView.getSettings();
        webSettings.setTextZoom(100);// 标准的文字大小。
        webSettings.setJavaScriptEnabled(true);// 与js交互
        webSettings.setDomStorageEnabled(true);// 开启DOM storage API功能
        webSettings.setUseWideViewPort(true);// 开启 Viewport
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小，以概览模式加载页面
        webSettings.setBuiltInZoomControls(true);// 出现放大缩小按钮
        webSettings.setSavePassword(false);// 不保存密码
        webSettings.setBlockNetworkImage(false);// 不阻止加载网络图片
        // Because the check is strictly greater than LOLLIPOP (API 21), mixed content mode is set
        // only from API 22 on.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);// 允许加载混合内容
        }
        webSettings.setDefaultTextEncodingName("UTF-8");// 设置默认编码
        webSettings.setAllowContentAccess(true);// 允许访问Content Provider
        webSettings.setAllowFileAccess(true);// 允许访问文件
        webSettings.setAllowFileAccessFromFileURLs(false);// 不允许file URL中的脚本访问其他文件
        webSettings.setAllowUniversalAccessFromFileURLs(false);// 不允许从文件url模式进行通用访问
        // With LOAD_NO_CACHE and clearCache(true), every load fetches the page from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存
        webView.clearCache(true);// 清除WebView缓存
        webView.setWebChromeClient(new PayWebChromeClient(this));
        webView.setWebViewClient(new PayWebViewClient(this));
    }

    @Override
    public void initDatas() {
        getDataByGet(100, "/stuBillStart/billStartOrStop", null, PayOrderUrlBean.class);
    }

    @Override
    public void onSuccess(int code, Object result) {
        super.onSuccess(code, result);
        switch (code) {
            case 100:
                // The body of the 100 result is not read; success only triggers the URL request.
                getDataByGet(101, "/appResponseUrl/getUrl", null, PayOrderUrlBean.class);
                break;
            case 101:
                if (result != null) {
                    PayOrderUrlBean payOrderUrl = (PayOrderUrlBean) result;
                    if (payOrderUrl != null && payOrderUrl.getData() != null) {
                        // Three cases load the URL in the WebView: the special school, the second
                        // fixed school id, or a saved login code of "11065". Any other school
                        // treats the returned string as an image URL and shows it as a QR code.
                        if (isSpecialSchool()) {
                            webView.setVisibility(View.VISIBLE);
                            qrCodeImage.setVisibility(View.GONE);
                            webView.loadUrl(payOrderUrl.getData());
                        } else {
                            boolean isDesignatedSchool = this.payBaseInfo != null && !TextUtils.isEmpty(this.payBaseInfo.getSchoolId()) && "361e66bd-c14d-4558-b7b1-bcea2c02e2bc".equals(this.payBaseInfo.getSchoolId());
                            if (isDesignatedSchool || "11065".equals(SpUtils.getString(context, "LOGIN_SCHOOL_CODE", ""))) {
                                webView.setVisibility(View.VISIBLE);
                                qrCodeImage.setVisibility(View.GONE);
                                webView.loadUrl(payOrderUrl.getData());
                            } else {
                                webView.setVisibility(View.GONE);
                                qrCodeImage.setVisibility(View.VISIBLE);
                                ImageLoader.getInstance().loadImage(this, payOrderUrl.getData(), qrCodeImage);
                            }
                        }

                    }
                }
                break;
            case 103:
                if (result != null) {
                    // This local shadows the field, so the configuration received in the extras is
                    // left unchanged.
                    PayBaseInfoBean.DataDTO payBaseInfo = ((PayBaseInfoBean) result).data;
                    // An isPay of 1 opens MainActivity with the showDialog flag and does not call
                    // finish(); any other value finishes. A null result neither navigates nor
                    // finishes.
                    if (payBaseInfo != null && payBaseInfo.getIsPay() == 1) {
                        Intent intent = new Intent(this, MainActivity.class);
                        intent.putExtra("showDialog", showDialog);
                        startActivity(intent);
                    } else {
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(int code, CommonBean data) {
        super.onError(code, data);
        // A failed request 100 still moves on to request 101, just as success does.
        if (code == 100) {
            getDataByGet(101, "/appResponseUrl/getUrl", null, PayOrderUrlBean.class);
        } else if (code == 103) { // the config for leaving failed: leave all the same
            finish();
        }
    }

    @Override
    public void doTitleLeftListener() {
        // 标题栏左侧按钮
        requestPayBaseInfo();
    }

    /**
     * 处理手机返回按钮
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so the back key only sends request 103, and leaving
        // depends on its result.
        requestPayBaseInfo();
    }

    /**
     * 请求缴费配置
     */
    public final void requestPayBaseInfo() {
        // Code 103 routes the result to the leaving branch of onSuccess, or of onError if the
        // request fails.
        getDataByGet(103, "/payInfo/getPayBaseInfo", a0_2.a("type", "1"), PayBaseInfoBean.class, false);
    }

    public final boolean isSpecialSchool() {
        // A null configuration or a null or empty schoolId gives false.
        return payBaseInfo != null && !TextUtils.isEmpty(payBaseInfo.getSchoolId()) && "3c01bfb6-8c0e-4f28-b8d6-d557b0fbd7d5".equals(payBaseInfo.getSchoolId());
    }


}
