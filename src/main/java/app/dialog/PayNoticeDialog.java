package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.obvalin.hexuezaixian.R;

/**
 * Pay notice popup around a view the caller built (the pay QR code and number).
 */
public class PayNoticeDialog extends Dialog {

    public PayNoticeDialog(Context context, View view) {
        super(context, R.style.dialog);
        setContentView(view);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
}
