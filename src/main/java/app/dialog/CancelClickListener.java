/*
 * Closes the owning BottomListDialog when its cancel button is tapped, without notifying the
 * option listener.
 */
package app.dialog;

import android.view.View;

/**
 * 取消按钮点击监听器
 */
public class CancelClickListener implements View.OnClickListener {
    public final BottomListDialog dialog;
    
    public CancelClickListener(BottomListDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
