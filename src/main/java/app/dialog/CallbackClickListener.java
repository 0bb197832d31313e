/*
 * Confirm-button handler for MessageDialog: it runs the page callback's onConfirm when one was
 * given, then always closes the shared message dialog.
 */
package app.dialog;

import android.view.View;

import app.page.PageAction;

/**
 * 回调点击监听器
 */
public class CallbackClickListener implements View.OnClickListener {
    public final PageAction callback;
    
    public CallbackClickListener(PageAction callback) {
        this.callback = callback;
    }
    
    @Override
    public void onClick(View v) {
        if (callback != null) {
            callback.onConfirm();
        }
        MessageDialog.dismissDialog();
    }
}
