/*
 * Shows toasts through one shared Toast, so repeated calls replace its text and duration instead
 * of queuing new toasts.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * @ describe: 控制吐司Util
 */
public class ToastUtil2 {

    static {
        new Handler(Looper.getMainLooper());
    }

    public static  Toast currentToast = null;

    /**
     * 显示Toast,防止多次弹出吐司
     */
    public static void show(Context context, CharSequence text,int duration) {
        if(currentToast==null){
            // The toast is built from the application context, so the cached toast keeps no
            // reference to the caller.
            currentToast = Toast.makeText(context.getApplicationContext(),text,duration);
        }else {
           currentToast.setText(text);
           currentToast.setDuration(duration);
        }
        currentToast.show();
    }

}
