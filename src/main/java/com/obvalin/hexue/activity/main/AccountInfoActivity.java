/*
 * Shows the student's fee account and decides whether the pay button becomes active. initDatas
 * requests the account info. onSuccess fills in the name, student number and the three amounts,
 * then picks one status message. Only when no blocking condition holds does it restyle the button
 * and set payEnabled, which onClick checks before reacting. The right title button opens the fee
 * detail screen.
 */
package com.obvalin.hexue.activity.main;

import android.widget.TextView;

import app.base.BaseActivity;

import com.obvalin.hexue.entity.AccountInfoBean;
import com.obvalin.hexuezaixian.R;

import java.util.HashMap;

/**
 * 在线缴费
 */
public class AccountInfoActivity extends BaseActivity {

    public TextView infoText, confirmText;
    /**
     * Null until the account request succeeds.
     */
    public AccountInfoBean accountInfo;
    /**
     * Set only in the last branch of onSuccess, so it stays false for every blocking status.
     */
    public boolean payEnabled = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_accountinfo;
    }

    @Override
    public void initViews() {
        initBaseTitle("在线缴费", "明细");

        infoText = (TextView) getViewNoClickable(R.id.tv_accountinfo_info);
        confirmText = (TextView) getView(R.id.tv_accountinfo_confirm);
    }

    @Override
    public void initDatas() {
        getDataByGet(252, "/payFees/getAccountInfo", new HashMap<>(), AccountInfoBean.class, true);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        accountInfo = (AccountInfoBean) result;
        setTVText("姓名:  " + accountInfo.data.name, R.id.tv_accountinfo_name);
        setTVText("学号:  " + accountInfo.data.stuNo, R.id.tv_accountinfo_stuno);

        setTVText(accountInfo.data.payable + "元", R.id.tv_accountinfo_payable);
        setTVText(accountInfo.data.paying + "元", R.id.tv_accountinfo_paying);
        setTVText(accountInfo.data.unpaid + "元", R.id.tv_accountinfo_unpaid);

        // 根据缴费状态显示提示
        AccountInfoBean.DataBean dataBean = accountInfo.data;
        // Checks run in order and the first match wins. For example, isPayByTime 1,
        // isPayByInterval 0 and isLocked 1 show the interval message, not the lock message.
        if (dataBean.isPayByTime == 0) {
            // 不在缴费期
            setTVText("不在缴费时间内，无法完成缴费", infoText);

        } else if (dataBean.isPayByInterval == 0) {
            // 距离上次缴费时间段内
            setTVText("缴费间隔时间最短为" + accountInfo.data.timeInterval + "天，距离上次缴费还未超过" + accountInfo.data.timeInterval + "天, 无法完成缴费", infoText);

        } else if (dataBean.isLocked == 1) {
            // 账户已经锁定
            setTVText("您的账户已锁定，无法完成缴费，请联系管理员", infoText);

        } else {
            // Reached only when both time flags are nonzero and isLocked is not 1. The warning
            // text is cleared, its icon hidden, and the confirm button gets white text on the blue
            // background.
            setTVText("", infoText);
            setGone(R.id.iv_accountinfo_info);

            setTVTextColor(R.color.white, confirmText);
            setBGResource(R.drawable.bg_courseinfo_blue_rect, confirmText);
            payEnabled = true;
        }

    }

    @Override
    public void onClick(int id) {
        super.onClick(id);
        if (id == R.id.tv_accountinfo_confirm) {
            // A tap before the data arrives, or while a blocking status applies, does nothing.
            // When enabled, the tap only shows a toast.
            if (accountInfo != null && accountInfo != null && payEnabled) {
                // 立即支付
                toast("功能开发中, 请在PC端支付!");
            }
        }
    }

    @Override
    public void doTitleRightListener() {
        super.doTitleRightListener();
        // 查看明细
        startActivity(StuFeeInfoActivity.class);
    }
}
