/*
 * Handles the storage permission result on the login screen. If write access to external storage
 * is granted, it asks the server for app version information. If it is refused, it shows a notice
 * dialog whose button is wired to LoginPermissionDeniedListener.
 */
package com.obvalin.hexue.activity.login;

import callback.LoginPermissionDeniedListener;

import com.obvalin.hexue.entity.AppVersionBean;

import app.dialog.SimpleDialogManager;

import java.util.HashMap;

import com.tbruyelle.rxpermissions3.Permission;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * 储存访问权限监听器
 */
public class LoginStoragePermissionHandler implements Consumer {

    /**
     * Gives access to the login screen's logging, request and dialog helpers.
     */
    public final LoginActivity loginActivity;

    public LoginStoragePermissionHandler(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void accept(Object event) throws Throwable {
        Permission pEvent = (Permission) event;
        // Permission events for any other permission name fall through and do nothing.
        if ("android.permission.WRITE_EXTERNAL_STORAGE".equals(pEvent.name)) {
            if (pEvent.granted) {
                loginActivity.loge("==========同意了读写权限");
                // 请求获取版本信息
                HashMap<String, String> params = new HashMap<>();
                // Both parameters are fixed values. The request goes out under request code 255,
                // which the login screen's result handling sees.
                params.put("appVersion", "1.5.9");
                params.put("systemType", "1");
                loginActivity.getDataByPost(255, "/common/updateStuAppInfo", params, AppVersionBean.class, false);
            } else {
                // 没有通过权限验证
                loginActivity.loge("==========拒绝读写，且选择不再询问");
                // Any result that is not granted reaches this branch. The dialog's button is bound
                // to LoginPermissionDeniedListener, which receives the same login screen.
                SimpleDialogManager.showSimple(loginActivity.context, "提示", "申请获取存储空间权限，拒绝后无法使用App", null, "确定",
                        new LoginPermissionDeniedListener(loginActivity))
                        .shouldCancel(false, false).showDialog();
            }
        }
    }
}
