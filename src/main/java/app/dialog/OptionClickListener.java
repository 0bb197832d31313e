package app.dialog;

import android.view.View;

import app.adapter.BaseAdapter2;
import listener.ItemClickListener;

/**
 * 选项点击监听器
 */
public class OptionClickListener implements ItemClickListener {
    public final BottomListDialog dialog;
    
    public OptionClickListener(BottomListDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onItemClick(BaseAdapter2<?, ?> adapter, View view, int position) {
        // Items are the strings passed to setOptions.
        String value = (String) adapter.data.get(position);
        // Without an item listener a tap does nothing and the dialog stays open.
        if (dialog.itemListener != null) {
            dialog.itemListener.onOptionSelected(position, value);
            dialog.dismiss();
        }
    }
}
