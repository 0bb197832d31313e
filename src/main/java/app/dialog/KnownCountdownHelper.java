/*
 * Counts down once per second on an acknowledge button through the given handler. The button stays
 * disabled and grey with the remaining seconds shown, then is enabled in blue with white text. The
 * static dialog field is closed and cleared by DismissClickListener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

import app.core.ListUtils;
import com.obvalin.hexuezaixian.R;

/**
 * 已知+倒计时辅助类
 */
public class KnownCountdownHelper {
    public static Dialog dialog;
    public static KnownCountdownHelper instance;
    
    public static KnownCountdownHelper getInstance() {
        synchronized (KnownCountdownHelper.class) {
            if (instance == null) {
                instance = new KnownCountdownHelper();
            }
        }
        return instance;
    }
    
    public static void startCountdown(final Context context, final Handler handler, int countTime, final TextView tv_known) {
        // For example, countTime 2 shows 1s and schedules one more call, which computes 0 and
        // enables the button; countTime 1 or less enables it immediately.
        final int num = countTime - 1;
        if (num > 0) {
            tv_known.setText("已知晓(" + num + "s)");
            ListUtils.disable(tv_known);
            ListUtils.setBackground(R.drawable.bg_notice_gray_rect, tv_known);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startCountdown(context, handler, num, tv_known);
                }
            }, 1000);
        } else {
            tv_known.setText("已知晓");
            ListUtils.enable(tv_known);
            tv_known.setTextColor(context.getResources().getColor(R.color.white));
            ListUtils.setBackground(R.drawable.bg_notice_blue_rect, tv_known);
        }
    }
}
