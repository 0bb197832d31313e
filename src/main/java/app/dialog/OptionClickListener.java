/*
 * Handles a row tap in BottomListDialog by reading the string at that position from the adapter's
 * data. It passes the position and string to the dialog's itemListener and then closes the dialog.
 * With no listener set, the tap neither reports nor closes.
 */
package app.dialog;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * 选项点击监听器
 */
public class OptionClickListener implements OnItemClickListener {
    public final BottomListDialog dialog;
    
    public OptionClickListener(BottomListDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        String value = (String) adapter.data.get(position);
        if (dialog.itemListener != null) {
            dialog.itemListener.onOptionSelected(position, value);
            dialog.dismiss();
        }
    }
}
