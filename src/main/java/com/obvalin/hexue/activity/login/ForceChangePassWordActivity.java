/*
 * Screen that makes the user set a new login password. The school code and user name come from
 * intent extras. Three text watchers keep the confirm button enabled only while the old, new and
 * confirm fields are all non-empty. On confirm the new password must pass CacheUtils.isPassword
 * and match the confirmation, and only then is it posted to /auth/upPassWord. When the request
 * succeeds, the new password is saved in shared preferences, result 11 is set and the screen
 * closes.
 */
package com.obvalin.hexue.activity.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obvalin.hexuezaixian.R;

import java.util.HashMap;

import app.base.BaseActivity;
import app.core.CacheUtils;
import app.core.SpUtils;

public class ForceChangePassWordActivity extends BaseActivity {

    public EditText nowLoginEt, newPwdEt, confirmPwdEt;
    public Button confirmButton;
    public String schoolCode, userName;

    /**
     * One flag per field, each written only by that field's PasswordTextWatcher; they start false
     * to match the button being disabled in initViews.
     */
    public boolean oldPwdFilled = false;
    public boolean newPwdFilled = false;
    public boolean confirmPwdFilled = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_force_change_pwd;
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void initViews() {
        initBaseTitle("设置新登录密码");
        // Both extras are read once here and later joined to form the userName sent with the
        // request.
        schoolCode = getIntent().getStringExtra("schoolCode");
        userName = getIntent().getStringExtra("userName");

        TextView userNameTv = findViewById(R.id.activity_force_change_pwd_nane_tv);
        userNameTv.setText(userName);

        nowLoginEt = findViewById(R.id.activity_force_change_pwd_now_login_et);
        newPwdEt = findViewById(R.id.activity_force_change_pwd_new_pwd_et);
        confirmPwdEt = findViewById(R.id.activity_force_change_pwd_confirm_pwd_et);
        confirmButton = getView(R.id.btn_confirm);

        nowLoginEt.addTextChangedListener(new PasswordTextWatcher(R.id.activity_force_change_pwd_now_login_et));
        newPwdEt.addTextChangedListener(new PasswordTextWatcher(R.id.activity_force_change_pwd_new_pwd_et));
        confirmPwdEt.addTextChangedListener(new PasswordTextWatcher(R.id.activity_force_change_pwd_confirm_pwd_et));
        // Disabled at start because no field has text yet; afterwards only the watchers change
        // this state.
        confirmButton.setEnabled(false);
    }

    @Override
    public void setEvents() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {
            String oldPwd = getTvText(nowLoginEt);
            String newPwd = getTvText(newPwdEt);
            String newPwd2 = getTvText(confirmPwdEt);
            hideInputMethod();
            // The CacheUtils.isPassword check on newPwd runs before the equality check. If it returns
            // false, the hint is shown centred and nothing is sent. Only newPwd is checked here;
            // newPwd2 only has to equal it.
            if (!CacheUtils.isPassword(newPwd)) {
                Toast toast = Toast.makeText(context.getApplicationContext(),
                        "密码长度至少8位，并且包含数字、大写字母、小写字母、其他特殊符号四种类别字符中的三种或三种以上。示例：Ysdx684512#", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            if (isEqual(newPwd, newPwd2)) {
                HashMap<String, String> map = new HashMap<>();
                // The server user name is the school code with the user name appended, for example
                // schoolCode "1001" and userName "zhang" give "1001zhang".
                map.put("userName", schoolCode + userName);
                map.put("passWord", oldPwd);
                map.put("newPassWord", newPwd);
                map.put("twoNewPassWord", newPwd2);
                // Request code 100 is the only request this screen sends, so onSuccess does not
                // check the code.
                getDataByPost(100, "/auth/upPassWord", map);
            } else {
                toast("两次输入的密码不一样!");
            }
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        // The base handling runs first, then this screen reacts to the completed change.
        super.onSuccess(requestCode, result);
        toast("修改完成, 请重新登录");
        // Saves whatever the new-password field holds when the response arrives, under the key
        // LOGIN_PASSWORD.
        SpUtils.putString(context, "LOGIN_PASSWORD", getTvText(newPwdEt));
        // Result code 11 is passed back to the activity that started this screen.
        setResult(11);
        finish();
    }

    /**
     * One instance is attached to each of the three fields, and fieldId picks which flag that
     * instance updates.
     */
    public class PasswordTextWatcher implements TextWatcher {
        public int fieldId;

        public PasswordTextWatcher(int fieldId) {
            this.fieldId = fieldId;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            // Only the flag for this watcher's field is refreshed; the other two keep their last
            // values.
            if (fieldId == R.id.activity_force_change_pwd_now_login_et) {
                oldPwdFilled = !TextUtils.isEmpty(s.toString());
            } else if (fieldId == R.id.activity_force_change_pwd_new_pwd_et) {
                newPwdFilled = !TextUtils.isEmpty(s.toString());
            } else if (fieldId == R.id.activity_force_change_pwd_confirm_pwd_et) {
                confirmPwdFilled = !TextUtils.isEmpty(s.toString());
            }

            // All three fields must be non-empty. For example, if old and new are filled but the
            // confirm field is cleared, the button turns off again.
            if (oldPwdFilled && newPwdFilled && confirmPwdFilled) {
                confirmButton.setEnabled(true);
            } else {
                confirmButton.setEnabled(false);
            }
        }
    }

}
