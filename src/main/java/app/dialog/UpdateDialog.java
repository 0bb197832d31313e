/*
 * Shows an update prompt at 80% of the screen width, with an optional title, HTML content, two
 * buttons and a progress bar. Back presses and outside taps cannot close it, so it closes through
 * the cancel button or a direct dismiss; confirm keeps it open. bindContent must run before show
 * to attach the texts and the button listeners.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvalin.hexuezaixian.R;

import app.core.DisplayUtil;
import app.dialog.DialogCallback;

/**
 * 更新新版本对话框
 *
 */
public class UpdateDialog extends Dialog {
    public Context context;
    public View rootView;
    public TextView titleView;
    public TextView contentView;
    public TextView confirmButton;
    public TextView cancelButton;
    public final ProgressBar progressBar;

    public UpdateDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
        // Not cancellable, so back presses and outside taps are ignored.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        this.rootView = getLayoutInflater().inflate(R.layout.dialog_update_app, null);
        this.setContentView(rootView);

        this.titleView = this.findViewById(R.id.tv_title);
        this.contentView = this.findViewById(R.id.tv_content);
        this.confirmButton = this.findViewById(R.id.tv_dialog_confirm);
        this.cancelButton = this.findViewById(R.id.tv_dialog_cancel);
        this.progressBar = this.findViewById(R.id.update_progress);
        // Maximum 100, so progress is set as a percentage: a value of 45 fills 45% of the bar.
        this.progressBar.setMax(100);
    }

    /**
     * 绑定内容
     *
     */
    public void bindContent(String title, String content, String cancel, String confirm, DialogCallback callback) {
        // Every bind hides the progress bar first.
        this.progressBar.setVisibility(View.GONE);
        // Empty or null text hides the matching view instead of showing a blank one.
        if (TextUtils.isEmpty(title)) {
            this.titleView.setVisibility(View.GONE);
        } else {
            this.titleView.setVisibility(View.VISIBLE);
            this.titleView.setText(title);
        }
        if (TextUtils.isEmpty(content)) {
            this.contentView.setVisibility(View.GONE);
        } else {
            this.contentView.setVisibility(View.VISIBLE);
            this.contentView.setText(Html.fromHtml(content));
        }
        if (TextUtils.isEmpty(cancel)) {
            this.cancelButton.setVisibility(View.GONE);
        } else {
            this.cancelButton.setVisibility(View.VISIBLE);
            this.cancelButton.setText(cancel);
        }
        if (TextUtils.isEmpty(confirm)) {
            this.confirmButton.setVisibility(View.GONE);
        } else {
            this.confirmButton.setVisibility(View.VISIBLE);
            this.confirmButton.setText(confirm);
        }
        // New listeners replace those from any earlier bind, so the latest callback is used.
        confirmButton.setOnClickListener(new UpdateConfirmListener(this, callback));
        cancelButton.setOnClickListener(new UpdateCancelListener(this, callback));
    }

    @Override
    public void dismiss() {
        // Exceptions from dismiss are printed, not rethrown.
        try {
            super.dismiss();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 显示弹窗
     */
    @Override
    public void show() {
        if (this.context == null) {
            return;
        }
        try {
            // Skips display when the activity is finishing or the dialog is already showing. A
            // context that is not an Activity throws on the cast and is caught below.
            if (!((Activity) this.context).isFinishing() && !this.isShowing()) {
                WindowManager.LayoutParams lp = this.getWindow().getAttributes();
                // Width is 80% of the screen, truncated to an int: 1080 gives 864, and 1081 also
                // gives 864 (864.8).
                lp.width = (int) (DisplayUtil.getScreenWidth() * 0.8);
                this.getWindow().setAttributes(lp);
                super.show();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
