/*
 * First step of changing the phone number: the current phone, passed in the intent, is shown, and
 * the user types the login password. The next button is enabled only while the password field
 * holds text. A tap compares the password with the value saved under LOGIN_PASSWORD and, if they
 * match, opens BindingPhoneActivity with request code 11. When that screen returns result 11, this
 * one closes too.
 */
package com.obvalin.hexue.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.base.BaseActivity;
import app.core.SpUtils;

import com.obvalin.hexuezaixian.R;

/**
 * 修改手机
 */

public class ModifyPhoneVerifyActivity extends BaseActivity {
    public EditText formerPhoneInput, pwdInput;
    public Button nextButton;
    /**
     * Current phone number, read from the "phone" extra; it stays null if no extras were passed.
     */
    public String phone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_verify_phone;
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void initViews() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            phone = bundle.getString("phone");
        }

        initBaseTitle("修改手机号");
        formerPhoneInput = findViewById(R.id.input_former_phone);
        pwdInput = findViewById(R.id.mine_now_login_pwd);
        nextButton = getView(R.id.mine_next_step);
        nextButton.setEnabled(false);

        // The former phone is only shown here; the next step reads the new phone from
        // BindingPhoneActivity's own input.
        formerPhoneInput.setText(phone);

        pwdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // isEmpty is true for null or zero length, so clearing the field disables the
                // button again.
                if (TextUtils.isEmpty(s)) {
                    nextButton.setEnabled(false);
                } else {
                    nextButton.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 11: the request code given to startActivityForResult below and the
        // result BindingPhoneActivity sets after a successful bind.
        if (requestCode == 11 && resultCode == 11) { //更换成功，finish页面
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.mine_next_step) { //下一步
            String pwd = getTvText(pwdInput);

            // The typed password is compared with the LOGIN_PASSWORD preference, which defaults to
            // an empty string when nothing is stored.
            if (isEqual(pwd, SpUtils.getString(context, "LOGIN_PASSWORD", ""))) { //密码正确
                startActivityForResult(new Intent(this, BindingPhoneActivity.class), 11);
            } else { //密码不正确
                toast("密码不正确");
            }
        }
    }
}
