/*
 * Shows the payment screen for an e-book. It displays the book's name and an amount, lets the user
 * pick Alipay or WeChat Pay, and starts the chosen payment on confirm. For Alipay it checks that
 * an installed app handles the alipays scheme, then runs an AlipayPayRunnable on a new thread. For
 * WeChat it builds a PayReq and sends it through the WeChat API, but only when the WeChat client
 * is installed. selectPayType sets payType, and the confirm tap reads it.
 */
package com.obvalin.hexue.activity.ebook;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obvalin.hexue.entity.EBookListBean;
import com.obvalin.hexue.entity.WXParam;
import com.obvalin.hexuezaixian.R;

import app.base.BaseActivity;
import handler.AlipayPayRunnable;

public class EbookPayActivity extends BaseActivity {

	/**
	 * Alipay is the default before any choice, although no icon is marked until selectPayType
	 * runs.
	 */
	public int payType = 0;//0-支付宝，1-微信
	public ImageView alipayIcon, wechatIcon;
	public IWXAPI wxApi = null;
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_ebook_pay;
	}

	@Override
	public void initDatas() {
		// The launching intent must carry an eBookInfo extra of this type; otherwise getEbookName
		// is called on null.
		EBookListBean.DataBean.EbookListBean eBookInfoBean = (EBookListBean.DataBean.EbookListBean) getIntent().getSerializableExtra("eBookInfo");
		setTVText(eBookInfoBean.getEbookName(), R.id.tv_ebookpay_name);
		setTVText("0.0" + "元", R.id.tv_ebookpay_money);
	}

	@Override
	public void initViews() {
		initBaseTitle("教材材料缴费");
		alipayIcon = (ImageView) getViewNoClickable(R.id.iv_ebookpay_alipay);
		wechatIcon = (ImageView) getViewNoClickable(R.id.iv_ebookpay_weixinpay);

		setOnClickListener(R.id.ll_ebookpay_alipay, R.id.ll_ebookpay_weixinpay, R.id.tv_ebookpay_confirm);
	}

	@Override
	public void onClick(int view) {
		super.onClick(view);
		switch (view) {
			case R.id.ll_ebookpay_alipay:
				selectPayType(0);
				break;
			case R.id.ll_ebookpay_weixinpay:
				selectPayType(1);
				break;
			case R.id.tv_ebookpay_confirm:
				if (payType == 0) {//支付宝
					boolean installed = true;
					//判断支付宝客户端是否安装
					Uri uri = Uri.parse("alipays://platformapi/startApp");
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					// resolveActivity returns null when no installed activity handles the URI, and
					// that is taken to mean Alipay is not installed.
					ComponentName componentName = it.resolveActivity(mActivity.getPackageManager());
					if (componentName == null) {
						installed = false;
					}
					if (installed) {
						AlipayPayRunnable runnable = new AlipayPayRunnable(this);
						// The Alipay payment runs on its own thread instead of the UI thread.
						Thread thread = new Thread(runnable);
						thread.start();
					} else {
						toast("请先安装支付宝!");
					}
				} else {//微信
					WXParam param = new WXParam();

					//注意PayReq是微信支付官方的类
					PayReq request = new PayReq();
					// The API object is created and registered again on every WeChat confirm tap.
					wxApi = WXAPIFactory.createWXAPI(mActivity, "YOUR_WX_APP_ID", false);
					wxApi.registerApp("YOUR_WX_APP_ID");
					//判断是否安装了微信客户端
					if (wxApi.isWXAppInstalled()) {
						request.appId = "YOUR_WX_APP_ID";
						request.partnerId = "YOUR_PARTNER_ID";
						request.prepayId = "1101000000140415649af9fc314aa427";
						request.packageValue = "Sign=WXPay";
						request.nonceStr = "1101000000140429eb40476f8896f4c9";
						request.timeStamp = "1398746574";
						request.sign = "YOUR_SIGN";
						wxApi.sendReq(request);
					} else {
						toast("请先安装微信!");
					}
				}

				break;
		}
	}


	/**
	 * Stores the choice and swaps the two icons so exactly one shows as selected; any type other
	 * than 0 counts as WeChat.
	 */
	public final void selectPayType(int type) {
		payType = type;
		if (type == 0) {
			Glide.with(mActivity).load(R.mipmap.pay_selected).into(alipayIcon);
			Glide.with(mActivity).load(R.mipmap.pay_unselect).into(wechatIcon);
		} else {
			Glide.with(mActivity).load(R.mipmap.pay_selected).into(wechatIcon);
			Glide.with(mActivity).load(R.mipmap.pay_unselect).into(alipayIcon);
		}
	}
}
