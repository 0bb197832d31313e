/*
 * Binds a new phone number in two steps: request a verification code, then submit the phone
 * together with the entered code. A successful code request starts a one-second Timer whose ticks
 * go through mHandler to onHandlerMessage, which runs a 60-second lock on the code button.
 * PhoneInputWatcher keeps the next button disabled until both fields hold text. A successful bind
 * returns result 11 and closes the screen.
 */
package com.obvalin.hexue.activity.mine;

import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.base.BaseActivity;
import app.core.CacheUtils;

import com.obvalin.hexuezaixian.R;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class BindingPhoneActivity extends BaseActivity {
    public EditText phoneInput, codeInput;
    /**
     * One flag per input, each written only by that input's PhoneInputWatcher; the next button is
     * enabled only while both are true.
     */
    public boolean phoneFilled, codeFilled;
    public TextView codeButton;
    public Button nextButton;

    public Timer timer;
    public TimerTask timerTask;
    public String codePhone; // the phone the code was sent to; the server keeps the code and checks it
    /**
     * Seconds left before another code can be requested; it drops by one per timer tick and goes
     * back to 60 once it reaches 0.
     */
    public int countdown = 60;

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_phone;
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void initViews() {
        initBaseTitle("绑定手机号");
        phoneInput = findViewById(R.id.input_new_phone);
        codeInput = findViewById(R.id.mine_input_code);
        codeButton = getView(R.id.mine_code);
        nextButton = getView(R.id.mine_next_code_step);
        nextButton.setEnabled(false);

        phoneInput.addTextChangedListener(new PhoneInputWatcher(R.id.input_new_phone));
        codeInput.addTextChangedListener(new PhoneInputWatcher(R.id.mine_input_code));
    }

    @Override
    public void onHandlerMessage(Message msg) {
        super.onHandlerMessage(msg);
        // Each what==1 message is one tick: the first takes countdown from 60 to 59 and shows
        // "59s后重新获取"; the 60th brings it to 0, stops the timer and re-enables the button.
        if (msg.what == 1) { //倒计时
            countdown--;
            if (countdown <= 0) {
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }

                if (timerTask != null) {
                    timerTask.cancel();
                    timerTask = null;
                }

                // Resetting here lets the next code request count down from 60 again.
                countdown = 60;
                codeButton.setText("获取验证码");
                codeButton.setEnabled(true);
            } else {
                codeButton.setText(countdown + "s后重新获取");
                // Keeping the button disabled while counting stops a new code request until the
                // countdown ends.
                codeButton.setEnabled(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.mine_code) { //获取验证码
            String phone = getText(phoneInput);
            if (!CacheUtils.isPhoneNumber(phone)) {
                toast("请输入正确手机号");
                return;
            }

            HashMap<String, String> params = new HashMap<>();
            params.put("mobile", phone);
            params.put("type", "1");
            // Tag 100 sends the reply to the code-sent branch of onSuccess, which starts the
            // countdown.
            getDataByPost(100, "/common/getVeryCode", params, HashMap.class);
        } else if (vid == R.id.mine_next_code_step) { //下一步
            String phone = getText(phoneInput);
            String code = getText(codeInput);

            if (!CacheUtils.isPhoneNumber(phone)) {
                toast("请输入正确的手机号");
                return;
            }

            // codePhone is set only when a code request succeeds, so this blocks submitting before
            // any code was sent.
            if (TextUtils.isEmpty(codePhone)) {
                toast("请先获取验证码");
                return;
            }

            if (TextUtils.isEmpty(code)) {
                toast("请输入验证码");
                return;
            }

            HashMap<String, String> params = new HashMap<>();
            params.put("mobile", phone);
            params.put("type", code); // a wrong code is refused by the server
            // Tag 200 sends the reply to the branch that reports success and closes the screen.
            getDataByPost(200, "/common/setPhone", params, HashMap.class);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this the timer thread would keep posting tick messages after the activity is
        // destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    @Override
    public void onSuccess(int tag, Object data) {
        super.onSuccess(tag, data);
        switch (tag) {
            case 100:
                toast("验证码获取成功");
                // The phone is read again here, so codePhone holds whatever the input shows when
                // the reply arrives.
                codePhone = getText(phoneInput);
                // Cancelling the previous timer keeps a second successful request from running two
                // timers that would tick twice a second.
                if (timer != null) {
                    timer.cancel();
                }
                timer = new Timer();
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // The timer runs on its own thread, so it posts a message and the views
                        // are changed in onHandlerMessage.
                        Message message = Message.obtain();
                        message.what = 1;
                        mHandler.sendMessage(message);
                    }
                };

                // No initial delay and a 1000 ms period: one tick per second, the first one right
                // away.
                timer.schedule(timerTask, 0, 1000);

                break;
            case 200:
                toast("换绑成功");
                // Result 11 is the code ModifyPhoneVerifyActivity checks in onActivityResult to
                // close itself as well.
                setResult(11);
                finish();
                break;
        }
    }

    /**
     * Inner class, so it writes the outer activity's flags and next button; viewId picks which
     * flag this watcher updates.
     */
    public class PhoneInputWatcher implements TextWatcher {
        public int viewId;

        public PhoneInputWatcher(int viewId) {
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
            if (viewId == R.id.input_new_phone) { //手机号输入框
                phoneFilled = !TextUtils.isEmpty(s.toString());
            } else if (viewId == R.id.mine_input_code) { //验证码输入框
                codeFilled = !TextUtils.isEmpty(s.toString());
            }

            // Re-evaluated after every edit to either field, so clearing either one disables the
            // button again.
            if (phoneFilled && codeFilled) {
                nextButton.setEnabled(true);
            } else {
                nextButton.setEnabled(false);
            }
        }
    }
}
