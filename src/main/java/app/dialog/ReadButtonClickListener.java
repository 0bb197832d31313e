/*
 * Handles the read button. It first closes and clears the dialog held in CountdownHelper.dialog,
 * printing any exception from dismiss, then calls the callback's onRead when a callback was given,
 * so onRead always runs with the field already null.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogCallback;

/**
 * 已读按钮点击监听器
 */
public class ReadButtonClickListener implements View.OnClickListener {
    public final DialogCallback callback;
    
    public ReadButtonClickListener(DialogCallback callback) {
        this.callback = callback;
    }
    
    @Override
    public void onClick(View v) {
        Dialog dialog = CountdownHelper.dialog;
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            CountdownHelper.dialog = null;
        }
        if (callback != null) {
            callback.onRead();
        }
    }
}
