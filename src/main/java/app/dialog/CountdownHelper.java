/*
 * Runs a per-second countdown on a read button. While seconds remain, the button is disabled and
 * grey and shows the time left; at zero it is enabled and turned blue with white text. Each tick
 * reschedules itself on the given handler, so every update runs on that handler's thread. The
 * static dialog field is closed and cleared by ReadButtonClickListener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import app.core.ListUtils;
import com.obvalin.hexuezaixian.R;

/**
 * 倒计时辅助类
 */
public class CountdownHelper {
    public static Dialog dialog;
    public static CountdownHelper instance;
    
    public static CountdownHelper getInstance() {
        synchronized (CountdownHelper.class) {
            if (instance == null) {
                instance = new CountdownHelper();
            }
        }
        return instance;
    }
    
    /**
     * The read label is used when read is true, and the next label when it is false.
     */
    public static String getReadText(boolean read) {
        return read ? "已读" : "下一个";
    }
    
    public static void startCountdown(final Context context, final Handler handler, boolean cancel, int countTime, final boolean read, final TextView tv_read) {
        Log.e("RequestModel", "countTime = " + countTime);
        // Each call shows countTime − 1. For example, countTime 3 shows 2s and then 1s a second
        // later, and the third call reaches 0 and enables the button about two seconds after the
        // start.
        final int num = countTime - 1;
        if (cancel) {
            if (num > 0) {
                tv_read.setText(getReadText(read) + "(" + num + "s)");
                ListUtils.disable(tv_read);
                ListUtils.setBackground(R.drawable.bg_notice_gray_rect, tv_read);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startCountdown(context, handler, true, num, read, tv_read);
                    }
                }, 1000);
            } else {
                tv_read.setText(getReadText(read));
                ListUtils.enable(tv_read);
                tv_read.setTextColor(context.getResources().getColor(R.color.white));
                ListUtils.setBackground(R.drawable.bg_notice_blue_rect, tv_read);
            }
        } else {
            tv_read.setText(getReadText(read));
            ListUtils.enable(tv_read);
            tv_read.setTextColor(context.getResources().getColor(R.color.white));
            ListUtils.setBackground(R.drawable.bg_notice_blue_rect, tv_read);
        }
    }
}
