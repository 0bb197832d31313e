/*
 * Lets the user pick one of two payment types and start a payment for an amount passed in the
 * launching Intent. Clicks on the two option rows call selectPayType, which stores payType and
 * swaps the selected and unselected icons. The confirm button then reads payType: 0 runs
 * PayOrderTask on a background thread, and any other value builds a WeChat PayReq and sends it
 * through an IWXAPI created on that click.
 */
package com.obvalin.hexue.activity.main;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obvalin.hexue.entity.WXParam;
import com.obvalin.hexuezaixian.R;

import app.base.BaseActivity;
import app.payment.PayOrderTask;

/**
 * 付款页面
 */
public class PayActivity extends BaseActivity {
    // 0:支付宝支付 1:微信支付
    public int payType = 0;
    /**
     * Both icons are looked up in initViews, and selectPayType loads images into them.
     */
    public ImageView alipayIcon;
    public ImageView wechatIcon;
    // IWXAPI是第三方app和微信通信的openapi接口
    public IWXAPI wxApi = null;

    /**
     * 设置支付方式
     */
    public final void selectPayType(int type) {
        // Any value other than 0 counts as the second option, so selectPayType(1) and
        // selectPayType(7) show the same icons.
        payType = type;
        if (payType == 0) {
            Glide.with(mActivity).load(R.mipmap.pay_selected).into(alipayIcon);
            Glide.with(mActivity).load(R.mipmap.pay_unselect).into(wechatIcon);
        } else {
            Glide.with(mActivity).load(R.mipmap.pay_selected).into(wechatIcon);
            Glide.with(mActivity).load(R.mipmap.pay_unselect).into(alipayIcon);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    public void initViews() {
        initBaseTitle("确认支付");
        alipayIcon = (ImageView) getViewNoClickable(R.id.iv_pay_alipay);
        wechatIcon = (ImageView) getViewNoClickable(R.id.iv_pay_weixinpay);

        setOnClickListener(R.id.ll_pay_alipay,R.id.ll_pay_weixinpay,R.id.tv_pay_confirm);
    }

    @Override
    public void initDatas() {
        // Falls back to 0.0 when the launching Intent carries no AMOUNT_OF_PAYMENT extra.
        setTVText(getIntent().getDoubleExtra("AMOUNT_OF_PAYMENT",0.0),R.id.tv_pay_money);
    }

    @Override
    public void onClick(int viewId) {
        super.onClick(viewId);
        switch (viewId){
            case R.id.ll_pay_alipay:
                selectPayType(0);
                break;
            case R.id.ll_pay_weixinpay:
                selectPayType(1);
                break;

            case R.id.tv_pay_confirm:
                // payType starts at 0, so confirming without choosing an option takes the
                // PayOrderTask branch.
                if (payType == 0){
                    PayOrderTask payTask = new PayOrderTask(this);
                    // PayOrderTask runs on its own new thread instead of the UI thread, and this
                    // activity is passed to it.
                    Thread thread = new Thread(payTask);
                    thread.start();
                }else {
                    new WXParam();

                    // A new IWXAPI is created, registered and stored in wxApi on every confirm
                    // click, replacing any earlier one.
                    wxApi = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID",false);
                    wxApi.registerApp("YOUR_WECHAT_APP_ID");
                    // The request is sent only when the WeChat app is installed; otherwise a toast
                    // asks the user to install it.
                    if (wxApi.isWXAppInstalled()){
                        PayReq request = new PayReq();
                        request.appId = "YOUR_WECHAT_APP_ID";
                        request.partnerId = "YOUR_WECHAT_PARTNER_ID";
                        request.prepayId= "1101000000140415649af9fc314aa427";
                        request.packageValue = "Sign=WXPay";
                        request.nonceStr= "1101000000140429eb40476f8896f4c9";
                        request.timeStamp= "1398746574";
                        request.sign= "7FFECB600D7157C5AA49810D2D8F28BC2811827B";
                        wxApi.sendReq(request);
                    } else{
                        toast("请先安装微信!");
                    }
                }
                break;
            default:
                break;
        }
    }
}
