/*
 * Changes the login password. Three watchers keep the confirm button disabled until the current,
 * new and repeated password fields all hold text. On confirm, the new password must pass
 * CacheUtils.isPassword and match the repeat before the old and new passwords are posted to
 * /common/updatePassword. On success the new password is saved under LOGIN_PASSWORD, the value
 * ModifyPhoneVerifyActivity compares against, and the screen closes with result 11.
 */
package com.obvalin.hexue.activity.mine;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import app.base.BaseActivity;
import app.core.CacheUtils;
import app.core.SpUtils;

import com.obvalin.hexuezaixian.R;

import java.util.HashMap;

/**
 * 更换密码页
 */
public class ReplacePwdActivity extends BaseActivity {
    public EditText currentPwdInput, newPwdInput, confirmPwdInput;
    /**
     * One flag per field, each set only by its own PasswordInputWatcher; all three must be true
     * for confirm to be enabled.
     */
    public boolean currentFilled = false, newFilled = false, confirmFilled = false;
    public Button confirmButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_replace_pwd;
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void initViews() {
        initBaseTitle("更换密码");
        currentPwdInput = findViewById(R.id.et_now_login_pwd);
        newPwdInput = findViewById(R.id.et_new_pwd);
        confirmPwdInput = findViewById(R.id.et_sure_pwd);
        confirmButton = getView(R.id.btn_confirm);

        currentPwdInput.addTextChangedListener(new PasswordInputWatcher(R.id.et_now_login_pwd));
        newPwdInput.addTextChangedListener(new PasswordInputWatcher(R.id.et_new_pwd));
        confirmPwdInput.addTextChangedListener(new PasswordInputWatcher(R.id.et_sure_pwd));

        // Starts disabled because the three flags start false and no watcher has fired yet.
        confirmButton.setEnabled(false);
    }

    @Override
    public void setEvents() {

    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.btn_confirm) { //确认
            String currentPwd = getTvText(currentPwdInput);
            String newPwd = getTvText(newPwdInput);
            String surePwd = getTvText(confirmPwdInput);
            // The keyboard is hidden first so it does not cover the centred toast below.
            hideInputMethod();
            // The strength check runs before the match check, so a weak password is reported even
            // when the two entries differ.
            if (!CacheUtils.isPassword(newPwd)) {
                Toast toast = Toast.makeText(context.getApplicationContext(), "密码长度至少8位，"
                        + "并且包含数字、大写字母、小写字母、其他特殊符号四种类别字符中的三种或三种以上。示例：Ysdx684512#", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            // Only the new and repeated entries are compared here; the current password is only
            // sent to the server.
            if (isEqual(newPwd, surePwd)) { //更换密码
                HashMap<String, String> params = new HashMap<>();
                params.put("oldPassword", currentPwd);
                params.put("newPassword", newPwd);
                getDataByPost(100, "/common/updatePassword", params);
            } else { //密码不一致
                toast("两次输入的密码不一样!");
            }
        }
    }

    @Override
    public void onSuccess(int tag, Object data) {
        super.onSuccess(tag, data);
        toast("修改完成");
        // The new password is read back from its field, which still holds what was posted.
        SpUtils.putString(context, "LOGIN_PASSWORD", getTvText(newPwdInput));
        // Result 11 goes back to the caller before the screen closes.
        setResult(11);
        finish();
    }

    /**
     * Inner class, so it writes the outer activity's flags and button; viewId picks the flag.
     */
    public class PasswordInputWatcher implements TextWatcher {
        public int viewId;

        public PasswordInputWatcher(int viewId) {
            this.viewId = viewId;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (viewId == R.id.et_now_login_pwd) { //输入现用密码
                currentFilled = !TextUtils.isEmpty(s.toString());
            } else if (viewId == R.id.et_new_pwd) { //输入新密码
                newFilled = !TextUtils.isEmpty(s.toString());
            } else if (viewId == R.id.et_sure_pwd) { //再次输入新密码
                confirmFilled = !TextUtils.isEmpty(s.toString());
            }

            // Re-checked after every edit, so emptying any one field disables confirm again.
            if (currentFilled && newFilled && confirmFilled) { //可以点击确定
                confirmButton.setEnabled(true);
            } else { //无法点击确定
                confirmButton.setEnabled(false);
            }
        }
    }
}
