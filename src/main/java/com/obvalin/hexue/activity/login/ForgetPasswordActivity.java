/*
 * Resets a forgotten password using a phone verification code. Tapping the get-code view sends the
 * phone number to /common/getVerified with request code 253. Success starts a 60-second countdown
 * that locks and greys that view. Submit checks that phone, code and new password are present,
 * that the password passes CacheUtils.isPassword and that it matches the confirmation, then posts
 * to /common/modifyPassword with request code 254. Success shows a toast and closes the screen.
 */
package com.obvalin.hexue.activity.login;

import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.cloud.thirdparty.a0_2;
import com.obvalin.hexue.entity.CommonBean;
import com.obvalin.hexuezaixian.R;

import java.util.HashMap;

import app.base.BaseActivity;
import app.core.CacheUtils;

/**
 * 忘记密码
 */
public class ForgetPasswordActivity extends BaseActivity {

    public static final int INITIAL_VALUE = 0;
    public TextView phoneTv;
    public TextView newPwdTv;
    public TextView againPwdTv;
    public TextView getCodeTv;
    public TextView codeTv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forgetpassword;
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void initViews() {
        initBaseTitle("忘记密码", "");
        phoneTv = getViewNoClickable(R.id.tv_loginnote_phone);
        newPwdTv = getViewNoClickable(R.id.tv_loginnote_newpw);
        againPwdTv = getViewNoClickable(R.id.tv_loginnote_confirm);
        codeTv = getViewNoClickable(R.id.tv_loginnote_code);
        // The get-code view is the only field fetched with getView instead of getViewNoClickable,
        // and its id is one of the two handled in onClick.
        getCodeTv = getView(R.id.tv_loginnote_getcode);
        setOnClickListener(R.id.tv_loginnote_submit);
    }

    @Override
    public void setEvents() {

    }

    @Override
    public void onClick(int id) {
        switch (id) {
            case R.id.tv_loginnote_getcode: //拿验证码
                String phone = getText(phoneTv);
                if (isNotEmpty(phone, "请先输入手机号!")) {
                    // Request code 253 routes the response to the countdown branch in onSuccess.
                    getDataByGet(253, "/common/getVerified", a0_2.a("phone", phone), CommonBean.class, true);
                }
                break;
            case R.id.tv_loginnote_submit:
                String newPwd = getTvText(newPwdTv);
                // The switch body is one scope, so phone, declared in the first case, is assigned
                // here without being redeclared.
                phone = getTvText(phoneTv);
                String code = getTvText(codeTv);
                hideInputMethod();
                // The checks run phone, then code, then new password, and && stops at the first
                // one that fails, so only that field's message applies.
                if (isNotEmpty(phone, "请先输入手机号!") &&
                        isNotEmpty(code, "请先输入接收到了验证码!") &&
                        isNotEmpty(newPwd, "请先设置新密码!")) {
                    // If CacheUtils.isPassword returns false for the new password, the hint is shown and
                    // nothing is sent.
                    if (!CacheUtils.isPassword(newPwd)) {
                        Toast toast = Toast.makeText(context.getApplicationContext(),
                                "密码长度至少8位，并且包含数字、大写字母、小写字母、其他特殊符号四种类别字符中的三种或三种以上。示例：Ysdx684512#", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        return;
                    }
                    // The confirmation is compared only after the new password has passed the
                    // strength check.
                    if (!isEqual(newPwd, getTvText(againPwdTv))) {
                        toast("两次输入的密码不一样!");
                        return;
                    }
                    HashMap<String, String> map = new HashMap<>();
                    map.put("newPassword", newPwd);
                    map.put("phone", phone);
                    map.put("code", code);
                    // Request code 254 routes the response to the success toast and finish in
                    // onSuccess.
                    getDataByPost(254, "/common/modifyPassword", map, CommonBean.class, true);
                }
                break;
        }
    }

    // 验证码倒计时
    public final void updateCountdown(final int time) {
        // Each call shows time minus one and schedules the next call with that value. Called with
        // 60, it shows 59s, then 58s, and so on down to 1s, and the call with 1 reaches 0 and
        // restores the view.
        final int remaining = time - 1;
        if (remaining != 0) {
            setTVText(remaining + "s后重新获取", getCodeTv);
            // Keeps the view from being tapped again while the countdown is running.
            setClickableFalse(getCodeTv);
            setTVTextColor(R.color.tv_color_99, getCodeTv);
            setBGResource(R.drawable.bg_loginnote_gray_line_circle, getCodeTv);
            // The next tick is posted 1000 ms later, so each number stays on screen for about a
            // second.
            postDelayed(new Runnable() {

                @Override
                public void run() {
                    updateCountdown(remaining);
                }
            }, 1000);
        } else {
            // Restores the label, clickability, blue text and blue outline so a new code can be
            // requested.
            setTVText("获取验证码", getCodeTv);
            setClickableTrue(getCodeTv);
            setTVTextColor(R.color.tv_color_blue, getCodeTv);
            setBGResource(R.drawable.bg_fpw_blue_line_circle, getCodeTv);
        }
    }


    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        // A successful code request starts the countdown at 60, which locks the view for 59
        // seconds.
        if (requestCode == 253) {
            updateCountdown(60);
        } else if (requestCode == 254) {  //修改密码
            toast("修改密码成功!");
            finish();
        }
    }
}
