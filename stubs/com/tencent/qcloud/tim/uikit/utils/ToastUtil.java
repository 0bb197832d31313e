// Stand-in for TUIKit's ToastUtil: a long toast in the application's context.
package com.tencent.qcloud.tim.uikit.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void toastLongMessage(String message) {
        try {
            // TUIKit keeps the application context; here it is taken from the running process.
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            Toast.makeText(app, message, Toast.LENGTH_LONG).show();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
