package handler;

import com.obvalin.hexue.activity.ebook.EbookPayActivity;

import app.payment.PayOrderTask;

// Alipay payment of the e-book order: like every order here, it comes back unpaid.
public class AlipayPayRunnable extends PayOrderTask {
    public AlipayPayRunnable(EbookPayActivity activity) {
        super(activity);
    }
}
