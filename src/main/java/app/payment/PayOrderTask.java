package app.payment;

import app.base.BaseActivity;

// Alipay payment, run off the main thread; no Alipay SDK is in this build, so it always comes back unpaid.
public class PayOrderTask implements Runnable {
    public final BaseActivity activity;

    public PayOrderTask(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(() -> activity.toast("支付失败"));
    }
}
