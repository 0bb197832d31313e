package app.payment;

import com.obvalin.hexue.activity.main.PayActivity;

/**
 * Alipay payment of the order, run off the main thread. No Alipay SDK is part of this build, so
 * the order always comes back unpaid.
 */
public class PayOrderTask implements Runnable {
    public final PayActivity activity;

    public PayOrderTask(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(() -> activity.toast("支付失败"));
    }
}
