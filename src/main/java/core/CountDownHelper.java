/*
 * Runs a repeating count-down on the main thread. A subclass supplies onTick and may override
 * onFinish, and each message handled by handler runs one tick and schedules the next. Nothing here
 * sets stopTimeInFuture or sends the first message, so callers do both before ticks begin.
 */
package core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * A count-down like android.os.CountDownTimer, with its state open: message 1 on handler is one
 * tick, stopTimeInFuture the elapsedRealtime at which it ends, cancelled stops it.
 */
public abstract class CountDownHelper {
    public final long millisInFuture;
    public final long countDownInterval;
    public long stopTimeInFuture;
    public boolean cancelled = false;

    public CountDownHelper(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    public void onFinish() {
    }

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            synchronized (CountDownHelper.this) {
                if (cancelled) {
                    return;
                }
                long millisLeft = stopTimeInFuture - SystemClock.elapsedRealtime();
                if (millisLeft <= 0) {
                    onFinish();
                    return;
                }
                long lastTickStart = SystemClock.elapsedRealtime();
                onTick(millisLeft);
                // The next delay is the shorter of the time left and the interval, minus the time
                // onTick took: with interval 1000, 5000 left and onTick taking 150, it is 850.
                long delay = Math.min(millisLeft, countDownInterval) - (SystemClock.elapsedRealtime() - lastTickStart);
                // A slow onTick skips the missed ticks instead of firing at once: interval 1000
                // and onTick 2300 give -1300, then -300, then 700.
                while (delay < 0) {
                    delay += countDownInterval;
                }
                sendMessageDelayed(obtainMessage(1), delay);
            }
        }
    };
}
