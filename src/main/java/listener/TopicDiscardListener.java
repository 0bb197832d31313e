/*
 * Keeps the activity to close and calls finish on it from onConfirm; the constructor passes 2 to
 * DialogCallback, as the other confirm callbacks here do.
 */
package listener;

import android.app.Activity;

import app.dialog.DialogCallback;

// Confirming "确定要退出编辑?" leaves the editor.
public class TopicDiscardListener extends DialogCallback {
    public final Activity activity;

    public TopicDiscardListener(Activity activity) {
        super(2);
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }
}
