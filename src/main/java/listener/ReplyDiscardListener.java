package listener;

import com.obvalin.hexue.activity.online.AddSecondReplyActivity;

import app.dialog.DialogCallback;

/**
 * Confirming "确定要退出编辑?" leaves the editor.
 */
public class ReplyDiscardListener extends DialogCallback {
    public final AddSecondReplyActivity activity;

    public ReplyDiscardListener(AddSecondReplyActivity activity) {
        super(2);
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }
}
