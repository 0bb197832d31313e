/*
 * Settings screen that sends each tapped row to its own action: password change, phone binding or
 * change, cache clearing, a version check, the agreement and policy pages, and logout. Every
 * resume fetches the user info with request id 100, and onSuccess stores the phone number and
 * shows it. The phone row's click handler reads that stored phone to choose its target screen. The
 * version row posts with id 200, and onSuccess either shows a toast or passes the response to the
 * UpdateUtil created in initViews.
 */
package com.obvalin.hexue.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obvalin.hexue.activity.login.LoginActivity;
import com.obvalin.hexue.activity.login.PrivacyPolicyDetailActivity;
import com.obvalin.hexue.activity.login.UserAgreementActivity;
import com.obvalin.hexue.entity.AppVersionBean;
import com.obvalin.hexue.entity.UserInfoBean;
import com.obvalin.hexuezaixian.R;

import java.util.HashMap;

import app.base.BaseActivity;
import app.core.CacheUtils;
import app.core.ListUtils;
import app.core.ToastUtil2;
import app.core.UpdateUtil;

public class SettingActivity extends BaseActivity {
    /**
     * Created in initViews and used by both the version-check result and the install-permission
     * result.
     */
    public UpdateUtil versionUpdater;
    /**
     * Filled only by the user-info response; it stays null until that arrives.
     */
    public String phone;
    public TextView phoneView, cacheView;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result carrying request code 10012 re-runs the updater's install permission
        // check, and the null check skips it if the updater was never created.
        if (versionUpdater != null && requestCode == 10012) {
            versionUpdater.checkInstallPermission();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_modify_pwd:
                startActivity(ReplacePwdActivity.class);
                break;
            case R.id.tv_phoneno:
                // A known phone opens the verify-then-modify flow with the number passed as the
                // "phone" extra. A null or empty phone, including before the first user-info
                // response, opens the binding screen instead.
                Intent intent = ListUtils.isNotEmpty(phone) ?
                        new Intent(this, ModifyPhoneVerifyActivity.class)
                        :
                        new Intent(this, BindingPhoneActivity.class);
                if (ListUtils.isNotEmpty(phone)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("phone", phone);
                    intent.putExtras(bundle);
                }

                startActivity(intent);
                break;
            case R.id.tv_cache:
                // Clears the internal cache directory first, and the external one only when
                // storage is mounted, because getExternalCacheDir can return null otherwise. The
                // label is then recomputed from whatever is left.
                CacheUtils.deleteDir(getCacheDir());
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    CacheUtils.deleteDir(getExternalCacheDir());
                }
                cacheView.setText(CacheUtils.getTotalCacheSize(this));
                break;
            case R.id.tv_version:
                HashMap<String, String> map = new HashMap<>();
                map.put("versionCode", "1.5.9");
                map.put("systemType", "1");
                // Request id 200 routes the response to the version branch of onSuccess.
                getDataByPost(200, "/common/updateStuAppInfo", map, AppVersionBean.class);
                break;
            case R.id.ll_user_agreement:
                startActivity(new Intent(this, UserAgreementActivity.class));
                break;
            case R.id.ll_privacy_policy:
                startActivity(new Intent(this, PrivacyPolicyDetailActivity.class));
                break;
            case R.id.btn_logout:
                intent = new Intent(this, LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK removes every activity in the task, so
                // pressing back from the login screen cannot return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
        }


    }

    @Override
    public void initViews() {
        initBaseTitle("");
        versionUpdater = new UpdateUtil(this);
        getView(R.id.ll_modify_pwd);
        phoneView = getView(R.id.tv_phoneno);
        getView(R.id.btn_logout);
        cacheView = getView(R.id.tv_cache);
        cacheView.setText(CacheUtils.getTotalCacheSize(this));
        TextView verTv = getView(R.id.tv_version);
        verTv.setText("1.5.9");

        getView(R.id.ll_privacy_policy);

        getView(R.id.ll_user_agreement);


    }

    @Override
    public void initDatas() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the phone row picks up changes made in the modify or binding
        // screens after returning.
        getDataByPost(100, "/common/getUserInfo", null, UserInfoBean.class);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }


    @Override
    public void onSuccess(int id, Object data) {
        super.onSuccess(id, data);
        switch (id) {
            case 100:
                UserInfoBean infoBean = (UserInfoBean) data;
                // A null or empty number leaves the row blank, and a later tap on it opens the
                // binding screen.
                phone = infoBean.data.mobile;
                phoneView.setText(ListUtils.isNotEmpty(phone) ? phone : "");
                break;
            case 200:
                AppVersionBean versionBean = (AppVersionBean) data;
                // Only updateStatus "1" counts as up to date. Any other value, including null,
                // opens the update dialog with the full response.
                if ("1".equals(versionBean.data.updateStatus)) {
                    ToastUtil2.show(SettingActivity.this, "已是最新版本", Toast.LENGTH_LONG);
                } else {
                    versionUpdater.showUpdateDialog(versionBean);
                }
                break;
        }
    }


}
