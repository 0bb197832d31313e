/*
 * Cancel-button handler for MessageDialog. It closes the shared dialog only when dismissOnClick is
 * true; with false the tap leaves the dialog open.
 */
package app.dialog;

import android.view.View;

import app.page.PageAction;

/**
 * 条件点击监听器
 */
public class ConditionalClickListener implements View.OnClickListener {
    public final PageAction callback;
    public final boolean dismissOnClick;
    
    public ConditionalClickListener(PageAction callback, boolean dismissOnClick) {
        this.callback = callback;
        this.dismissOnClick = dismissOnClick;
    }
    
    @Override
    public void onClick(View v) {
        if (dismissOnClick) {
            MessageDialog.dismissDialog();
        }
    }
}
