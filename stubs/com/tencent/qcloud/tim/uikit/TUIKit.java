// Stand-in for TUIKit's login: no IM server; a user id with a signature logs in at once, without one it fails.
package com.tencent.qcloud.tim.uikit;

import android.text.TextUtils;

import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

public class TUIKit {

    public static void login(String userid, String usersig, IUIKitCallBack callback) {
        if (TextUtils.isEmpty(userid) || TextUtils.isEmpty(usersig)) {
            callback.onError("TUIKit", -1, "no user id or signature");
        } else {
            callback.onSuccess(null);
        }
    }
}
