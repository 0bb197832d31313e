package listener;

import com.obvalin.hexue.activity.online.AddTopicActivity;

import app.dialog.DialogCallback;

/**
 * Confirming "确定要退出编辑?" leaves the editor.
 */
public class TopicDiscardListener extends DialogCallback {
    public final AddTopicActivity activity;

    public TopicDiscardListener(AddTopicActivity activity) {
        super(2);
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }
}
