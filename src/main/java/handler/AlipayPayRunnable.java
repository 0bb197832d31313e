package handler;

import com.obvalin.hexue.activity.ebook.EbookPayActivity;

/**
 * Alipay payment of the e-book order, run off the main thread. No Alipay SDK is part of this
 * build, so the order always comes back unpaid.
 */
public class AlipayPayRunnable implements Runnable {
    public final EbookPayActivity activity;

    public AlipayPayRunnable(EbookPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(() -> activity.toast("支付失败"));
    }
}
