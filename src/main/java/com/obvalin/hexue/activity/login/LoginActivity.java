/*
 * Runs the login screen: it restores the saved school and, if "remember me" is on, the saved
 * account and password, then wipes any stored token, user id and login result. Submitting checks
 * the inputs and posts the login as request 254, whose answer either forces a password change
 * (result 300) or stores the session and asks for storage permission. The 255 response leads to
 * checkPayStatus, which either opens an H5 page (102) or chains pay base info (100) into pay
 * related info (101). That chain then routes to MainActivity, PersonalInfoVerifyActivity or
 * StartSchoolActivity. Request codes tie onClick, onSuccess and onActivityResult together, and the
 * fields below carry state between these callbacks.
 */
package com.obvalin.hexue.activity.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.base.BaseActivity;
import app.core.ListUtils;
import app.core.SpUtils;
import app.core.UpdateUtil;
import app.dialog.BottomListDialog;
import app.dialog.UpdateDialog;

import io.reactivex.rxjava3.core.Observable;

import listener.LoginLayoutListener;
import listener.PrivacySpan;
import listener.ServerItemListener;
import listener.UpdateDialogListener;
import listener.UserAgreementSpan;

import com.iflytek.cloud.thirdparty.a0_2;
import com.obvalin.hexue.activity.WebviewActivity;
import com.obvalin.hexue.activity.main.MainActivity;
import com.obvalin.hexue.activity.main.PersonalInfoVerifyActivity;
import com.obvalin.hexue.activity.main.StartSchoolActivity;
import com.obvalin.hexue.entity.AppVersionBean;
import com.obvalin.hexue.entity.LoginBean;
import com.obvalin.hexue.entity.LoginH5UrlBean;
import com.obvalin.hexue.entity.PayBaseInfoBean;
import com.obvalin.hexue.entity.PayRelatedInfoBean;
import com.obvalin.hexue.entity.SchoolListBean;
import com.obvalin.hexuezaixian.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.config.AppConfig;

import com.tbruyelle.rxpermissions3.RxPermissions;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity {

    public static final int FLAG_NONE = 0;
    public ScrollView loginScroll;

    public TextView schoolText, submitText, noticeLoadText, forgetText;
    public ImageView rememberIcon, privacyIcon;
    public EditText phoneEdit;
    public EditText passwordEdit;
    public TextView rememberText,  noteText,  privacyContentText;

    public String schoolCode, phoneNumber;
    /**
     * rememberUser mirrors the "LOGIN_REMEMBER_USER" preference and isCheckedPrivacy mirrors
     * "isCheckedPrivacy" in the "SP_HEXUE" file; onClick flips both and writes them back.
     */
    public boolean rememberUser = false, isCheckedPrivacy = false;
    /**
     * Only the exact value "1" shows the notice download link; any other value hides it.
     */
    public String isDownloadNotice = "0";

    /**
     * Filled by the 100 response and read when the 101 response chooses the next screen.
     */
    public PayBaseInfoBean.DataDTO payBaseInfo;
    public PayRelatedInfoBean.DataDTO payRelatedInfo;

    public TextView versionText;
    /**
     * Set by the 254 response; checkPayStatus reads its status, so that method needs a successful
     * login first.
     */
    public LoginBean.DataBean loginData; // 登录信息
    public UpdateDialog updateDialog; // 更新箱
    public UpdateUtil updateHelper;

    @Override
    public int getLayoutId() {
        fitsystemState = false;
        return R.layout.activity_login;
    }

    @Override
    public void initDatas() {
        // Created first so that the 10012 branch in onActivityResult has a helper to call.
        updateHelper = new UpdateUtil(this);

        String schoolName = SpUtils.get(context, "LOGIN_SCHOOL", "");
        schoolCode = SpUtils.get(context, "LOGIN_SCHOOL_CODE", "");
        isDownloadNotice = SpUtils.get(context, "LOGIN_SCHOOL_DOWN_LOAD_NOTICE", "0");
        String baseUrl = SpUtils.get(context, "SCHOOL_BASE_URL", "");
        //是否下载通知书
        refreshNoticeLoadView();
        // The school name is shown only when name, code and base URL are all saved. If any one is
        // missing the field stays blank, and the submit check then reports that the school is
        // empty.
        if (ListUtils.isEmpty(schoolName) || ListUtils.isEmpty(schoolCode) || ListUtils.isEmpty(baseUrl)) {
            setTVText("", schoolText);
        } else {
            setTVText(schoolName, schoolText);
        }

        // Depends on the schoolCode value read a few lines above.
        refreshNoteView();

        SharedPreferences sharedPreferences = context.getSharedPreferences("SP_HEXUE", Context.MODE_PRIVATE);
        // Read straight from the "SP_HEXUE" preference file, the same file the remember toggle in
        // onClick writes.
        rememberUser = sharedPreferences.getBoolean("LOGIN_REMEMBER_USER", false);
        // 存在上次登录记录
        if (rememberUser) {
            // 读取上次记住的账号、密码
            String password;
            String account = SpUtils.get(context, "LOGIN_PHONE", "");
            password = SpUtils.get(context, "LOGIN_PASSWORD", "");
            setTVText(account, phoneEdit);
            setTVText(password, passwordEdit);
            rememberIcon.setBackgroundResource(R.mipmap.login_selected);
        } else {
            // With remember off, any stored phone and password are overwritten with empty strings
            // so an earlier account is not shown next time.
            SpUtils.put(context, "LOGIN_PHONE", "");
            SpUtils.put(context, "LOGIN_PASSWORD", "");
        }

        // 清除key和userId
        SpUtils.put(context, "access-token", "");
        SpUtils.put(context, "LOGIN_RESULT", "");
        SpUtils.put(context, "userId", "");

        versionText.setText("");

        // Span offsets follow the text: the first 9 characters come before 《用户协议》, which takes
        // indexes 9 to 14 (end 15). "和" sits at 15 and 《隐私政策》 takes 16 to 21 (end 22). Changing
        // the text means changing these numbers.
        SpannableString ss = new SpannableString("请您认真阅读并同意《用户协议》和《隐私政策》");
        ForegroundColorSpan linkColor = new ForegroundColorSpan(Color.parseColor(""));
        //隐私政策
        PrivacySpan privacySpan = new PrivacySpan(LoginActivity.this);

        //用户协议
        UserAgreementSpan agreementSpan = new UserAgreementSpan(LoginActivity.this);
        ss.setSpan(linkColor, 9, 15, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // A second ForegroundColorSpan object is needed because one span instance can be attached
        // to a Spannable only once; reusing linkColor would move it off the first range.
        ss.setSpan(new ForegroundColorSpan(linkColor.getForegroundColor()), 16, 22, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // The same ranges also get the clickable agreement and privacy spans. These only react to
        // taps because the LinkMovementMethod is set below.
        ss.setSpan(agreementSpan, 9, 15, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(privacySpan, 16, 22, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        privacyContentText.setText(ss);
        privacyContentText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void initViews() {
        loginScroll = findViewById(R.id.sv_login);

        schoolText = getView(R.id.tv_login_school);
        phoneEdit = findViewById(R.id.et_login_phone);
        passwordEdit = findViewById(R.id.et_login_password);

        rememberIcon = findViewById(R.id.iv_login_rem);
        rememberText = findViewById(R.id.tv_login_rem);
        forgetText = findViewById(R.id.tv_login_forget);
        noticeLoadText = findViewById(R.id.tv_login_notice_load);
        submitText = findViewById(R.id.tv_login_submit);
        noteText = findViewById(R.id.tv_login_note);
        privacyIcon = getView(R.id.activity_login_privacy_iv);
        privacyContentText = findViewById(R.id.activity_login_privacy_content_tv);

        versionText = findViewById(R.id.app_version_name_tv);

        rememberIcon.setOnClickListener(this);
        rememberText.setOnClickListener(this);
        forgetText.setOnClickListener(this);
        noticeLoadText.setOnClickListener(this);
        submitText.setOnClickListener(this);
        noteText.setOnClickListener(this);

        SharedPreferences sharedPreferences = context.getSharedPreferences("SP_HEXUE", Context.MODE_PRIVATE);
        isCheckedPrivacy = sharedPreferences.getBoolean("isCheckedPrivacy", false);
        // The consent icon reflects the persisted choice, so consent given once survives restarts.
        privacyIcon.setBackgroundResource(isCheckedPrivacy?R.mipmap.login_selected:R.mipmap.login_unselect);

        // 非正式环境下长按 logo 选择服务器环境
        getViewNoClickable(R.id.iv_login_logo).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The environment picker opens only when the current environment is not PRO.
                if(!AppConfig.Environment2.PRO.equals(AppConfig.currentEnvironment)) {
                    List<String> items = new ArrayList<>();
                    for (int i = 0; i < AppConfig.Environment2.values().length; i++) {
                        // Each option is the enum constant's string form, in declaration order.
                        items.add("" + AppConfig.Environment2.values()[i]);
                    }
                    BottomListDialog dialog = new BottomListDialog(mActivity);
                    dialog.setOptions(items);
                    dialog.itemListener = new ServerItemListener(LoginActivity.this);
                    dialog.show();
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        //软键盘出现，滚动页面展示完整
        View decorView = getWindow().getDecorView();

        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new LoginLayoutListener(this,decorView,loginScroll));
    }

    @Override
    public void onClick(int id) {
        switch (id) {
            // 提交登录信息
            case R.id.tv_login_submit:
                String message = "";

                String schoolName = schoolText.getText().toString().trim();
                phoneNumber = phoneEdit.getText().toString().trim();
                String password = passwordEdit.getText().toString().trim();

                // Checks run in order (school, account, password), and the first empty field sets
                // the message. A request is sent only when all three are filled and privacy
                // consent is checked.
                if (TextUtils.isEmpty(schoolName)) {
                    message = "学校不能为空!";
                } else if (TextUtils.isEmpty(phoneNumber)) {
                    message = "账号不能为空!";
                } else if (TextUtils.isEmpty(password)) {
                    message = "密码不能为空!";
                } else if (isCheckedPrivacy) {
                    // Credentials are saved or cleared before the request is sent, so they are
                    // stored whatever the login outcome.
                    if (rememberUser) {
                        SpUtils.put(context, "LOGIN_PHONE", phoneNumber);
                        SpUtils.put(context, "LOGIN_PASSWORD", password);
                    } else {
                        SpUtils.put(context, "LOGIN_PHONE", "");
                        SpUtils.put(context, "LOGIN_PASSWORD", "");
                    }

                    HashMap<String, String> params = new HashMap<>();
                    // The username is the school code followed by the account, e.g. code "S01" and
                    // account "2001" give "S012001".
                    params.put("username", schoolCode + phoneNumber);
                    params.put("password", password);
                    getDataByPost(254, "/auth/login", params, LoginBean.class, true);
                    // This break skips the toast, which is shown only when the request was not
                    // sent.
                    break;
                }

                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

                break;
            // 选择学校
            case R.id.tv_login_school:
                // The chosen school comes back through onActivityResult under request code 252.
                startActivityForResult(new Intent(mActivity, QuerySchoolActivity.class), 252);
                break;
            // 是否记住密码
            case R.id.iv_login_rem:
            case R.id.tv_login_rem:
                // The icon is set from the old value before the flag flips, so it shows the new
                // state.
                rememberIcon.setBackgroundResource(rememberUser ? R.mipmap.login_unselect : R.mipmap.login_selected);
                rememberUser = !rememberUser;

                SharedPreferences sharedPreferences = context.getSharedPreferences("SP_HEXUE", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("LOGIN_REMEMBER_USER", rememberUser);
                // commit writes synchronously, so the stored value is current before initDatas
                // next reads it.
                editor.commit();
                break;
            case R.id.tv_login_notice_load:
                Intent intent = new Intent(LoginActivity.this, NewStudentNoticeLoadActivity.class);
                // schoolCode may be empty if no school has been chosen; the notice screen reads it
                // from the extras.
                intent.putExtra("schoolCode", schoolCode);
                startActivity(intent);
                break;
            case R.id.tv_login_forget:
                // The forget-password screen opens only after a school base URL has been saved.
                if (ListUtils.isEmpty(SpUtils.get(context, "SCHOOL_BASE_URL", ""))) {
                    toast("请先选择学校");
                    return;
                }
                Intent intent1 = new Intent(LoginActivity.this, ForgetPasswordActivity.class);
                startActivity(intent1);
                break;

            case R.id.tv_login_note:
                Intent intent3 = new Intent(LoginActivity.this, WebviewActivity.class);
                intent3.putExtra("title","");
                // The report page address depends on whether the current environment is PRO
                // (production) or test.
                intent3.putExtra("url",AppConfig.Environment2.PRO.equals(AppConfig.currentEnvironment)?"http://student.portal.example/#/reportHome":"http://test.portal.example:57561/#/reportHome");
                startActivity(intent3);
                break;
            case R.id.activity_login_privacy_iv:
                // Same toggle pattern as the remember option, persisted under "isCheckedPrivacy".
                privacyIcon.setBackgroundResource(isCheckedPrivacy ? R.mipmap.login_unselect : R.mipmap.login_selected);
                isCheckedPrivacy = !isCheckedPrivacy;
                SharedPreferences sp = context.getSharedPreferences("SP_HEXUE", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sp.edit();
                edit.putBoolean("isCheckedPrivacy",isCheckedPrivacy);
                edit.commit();
                break;
        }

    }

    @Override
    public void onSuccess(int requestCode, Object object) {
        super.onSuccess(requestCode, object);

        switch (requestCode) {
            case 254:
                LoginBean loginBean = (LoginBean) object;
                loginData = loginBean.getData();
                // When IsUpPassWord is 1, no token is stored and the user is sent to change the
                // password. Coming back under 300 clears the password field.
                if (loginData.getIsUpPassWord() == 1) {
                    Intent intent = new Intent(this, ForceChangePassWordActivity.class);
                    intent.putExtra("schoolCode", schoolCode);
                    intent.putExtra("userName", phoneNumber);
                    startActivityForResult(intent, 300);
                } else {
                    // The token, user id and the whole response serialized as JSON with gson are
                    // stored before permissions are requested.
                    SpUtils.put(context, "access-token", loginData.getToken());
                    SpUtils.put(context, "userId", loginData.getUserId());
                    SpUtils.put(context, "LOGIN_RESULT", gson.toJson(loginBean));
                    //申请权限
                    RxPermissions rxPermissions = new RxPermissions(this);
                    String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
                    Object trigger = RxPermissions.TRIGGER;
                    // ensureEach emits one Permission result per requested permission. Each result
                    // goes to LoginStoragePermissionHandler, which receives this activity.
                    Observable.just(trigger).compose(rxPermissions.ensureEach(permissions)).subscribe(new LoginStoragePermissionHandler(this));
                }
                break;
            case 100:
                // A null response stops the chain without a 101 request.
                if (object != null) {
                    payBaseInfo = ((PayBaseInfoBean) object).data;
                    // isNewStudent is "0" only when base info exists and IsNewStudent is 0;
                    // otherwise, including null data, it is "1".
                    getDataByGet(101, "/payInfo/getPayRelatedInfo", a0_2.a(
                            "isNewStudent", payBaseInfo != null && payBaseInfo.getIsNewStudent() == 0 ? "0" : "1"
                    ), PayRelatedInfoBean.class, false);
                }
                break;
            case 101:
                payRelatedInfo = ((PayRelatedInfoBean) object).getData();
                // Paid students go to the main screen once their info is confirmed, and to
                // PersonalInfoVerifyActivity otherwise. startNextActivity keeps this screen open,
                // while goMainActivity finishes it.
                if (payBaseInfo != null && payBaseInfo.getIsPay() == 1) {
                    if (payRelatedInfo.getInfoConfirmStatus() == 1) {
                        goMainActivity();
                    } else {
                        startNextActivity(PersonalInfoVerifyActivity.class, payBaseInfo, payRelatedInfo);
                    }
                } else {
                    // This covers missing base info or IsUseShangLianPay 0. Old students follow
                    // the confirm rule. New students, and the null case, also need the face check
                    // to pass.
                    if (payBaseInfo == null || payBaseInfo.getIsUseShangLianPay() == 0) {
                        if (payBaseInfo != null && payBaseInfo.getIsNewStudent() == 0) {
                            if (payRelatedInfo.getInfoConfirmStatus() == 1) {
                                goMainActivity();
                            } else {
                                startNextActivity(PersonalInfoVerifyActivity.class, payBaseInfo, payRelatedInfo);
                            }
                        } else {
                            // && binds tighter than ||, so status 2 counts only together with an
                            // artificial check of 1. For example, confirm 1, face recognition 1,
                            // face status 2 and artificial check 1 go to main; with artificial
                            // check 0 they go to StartSchoolActivity.
                            if (payRelatedInfo.getInfoConfirmStatus() == 1 && (payRelatedInfo.getIsFaceRecognition() == 0 || payRelatedInfo.getFaveVerifyStatus() == 1 || payRelatedInfo.getFaveVerifyStatus() == 2 && payRelatedInfo.getArtificialCheckStatus() == 1)) {
                                goMainActivity();
                            } else {
                                startNextActivity(StartSchoolActivity.class, payBaseInfo, payRelatedInfo);
                            }
                        }
                    } else {
                        // With ShangLian pay, new students always go to StartSchoolActivity;
                        // others follow the confirm rule.
                        if (payBaseInfo.getIsNewStudent() == 1) {
                            startNextActivity(StartSchoolActivity.class, payBaseInfo, payRelatedInfo);
                        } else {
                            if (payRelatedInfo.getInfoConfirmStatus() == 1) {
                                goMainActivity();
                            } else {
                                startNextActivity(PersonalInfoVerifyActivity.class, payBaseInfo, payRelatedInfo);
                            }
                        }
                    }
                }
                break;
            case 255:
                // 检查版本更新的回调
                AppVersionBean bean = (AppVersionBean) object;
                String updateStatus = bean.data.updateStatus;

                // "1" and any unlisted status go to checkPayStatus. "2" shows an UpdateDialog and
                // "3" is handed to updateHelper; neither of these continues the login flow here.
                if ("1".equals(updateStatus)) {
                    checkPayStatus();
                } else if ("2".equals(updateStatus)) {
                    AppVersionBean.Data data = bean.data;
                    // The dialog is built only once, so a later "2" response does nothing while
                    // updateDialog is set.
                    if (updateDialog == null) {
                        updateDialog = new UpdateDialog(this);
                        updateDialog.bindContent("" + data.versionName, data.updateLog, "", "", new UpdateDialogListener(this, data));
                        updateDialog.show();
                    }
                } else if ("3".equals(updateStatus)) {
                    updateHelper.showUpdateDialog(bean);
                } else {
                    // 不需要更新的情况
                    checkPayStatus();
                }
                break;
            case 102:
                // The 102 response carries the URL opened in WebviewActivity with titleState
                // false; this screen stays open.
                LoginH5UrlBean payResp = (LoginH5UrlBean) object;
                Intent intent = new Intent(this, WebviewActivity.class);
                intent.putExtra("title", " ");
                intent.putExtra("url", payResp.getData());
                intent.putExtra("titleState", false);
                startActivity(intent);
                break;
        }
    }

    public final void checkPayStatus() {
        // Status 1 fetches the H5 URL (102); any other status starts the pay chain (100).
        if (1 == loginData.getStatus()) {
            getDataByGet(102, "/appResponseUrl/getUrl", a0_2.a("type", "1"), LoginH5UrlBean.class, false);
        } else {
            getDataByGet(100, "/payInfo/getPayBaseInfo", a0_2.a("type", "1"), PayBaseInfoBean.class, false);
        }
    }

    public final void refreshNoticeLoadView() {
        noticeLoadText.setVisibility(isDownloadNotice.equals("1") ? View.VISIBLE : View.GONE);
    }

    public final void refreshNoteView() {
        // The note link shows only when the school code contains "10445"; otherwise it is
        // INVISIBLE, which keeps its layout space unlike GONE.
        noteText.setVisibility(!ListUtils.isEmpty(schoolCode) && schoolCode.contains("10445")?View.VISIBLE:View.INVISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns null data and is ignored. An item missing its code, name or
        // base URL is also ignored, so the previous school stays.
        if (requestCode == 252 && data != null) {
            SchoolListBean.DataBean dataBean = (SchoolListBean.DataBean) data.getSerializableExtra("itemInfo");
            if (dataBean != null && ListUtils.isNotEmpty(dataBean.getCode()) && ListUtils.isNotEmpty(dataBean.getName()) && ListUtils.isNotEmpty(dataBean.baseUrl)) {
                schoolCode = dataBean.getCode();
                isDownloadNotice = dataBean.getIsDownloadNotice();
                String name = dataBean.getName();
                setTVText(name, schoolText);
                refreshNoticeLoadView();
                // These keys are the same ones initDatas reads, so the choice is restored on the
                // next launch.
                SpUtils.put(context, "SCHOOL_BASE_URL", dataBean.baseUrl);
                SpUtils.put(context, "LOGIN_SCHOOL", name);
                SpUtils.put(context, "LOGIN_SCHOOL_CODE", schoolCode);
                SpUtils.put(context, "LOGIN_SCHOOL_DOWN_LOAD_NOTICE", dataBean.getIsDownloadNotice());
                refreshNoteView();
            }
        } else if (requestCode == 10012) {
            if (updateHelper != null) {
                // Re-runs the install permission check on updateHelper, which is only null before
                // initDatas.
                updateHelper.checkInstallPermission();
            }
        } else if (requestCode == 300) {
            // After returning from the forced password change, with any result code, the old
            // password is cleared.
            passwordEdit.setText("");
        }

    }

    /**
     * Receiving screens must read the keys "pay base info" and "pay relate info" exactly, spaces
     * included. This screen is not finished, so the user can come back.
     */
    public final void startNextActivity(Class clz, PayBaseInfoBean.DataDTO payBaseInfo, PayRelatedInfoBean.DataDTO payRelatedInfo) {
        Intent intent = new Intent(LoginActivity.this, clz);
        Bundle bundle = new Bundle();
        bundle.putSerializable("pay base info", payBaseInfo);
        bundle.putSerializable("pay relate info", payRelatedInfo);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public final void goMainActivity() {
        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
        // Passes showDialog true, and finish removes the login screen from the back stack.
        intent.putExtra("showDialog", true);
        startActivity(intent);
        finish();
    }
}
