/*
 * Fills each row of a list with one string, shown in tv_name. The BottomListDialog passed to the
 * constructor is not kept.
 */
package app.dialog;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obvalin.hexuezaixian.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class NameAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public NameAdapter(BottomListDialog bottomListDialog, int itemLayoutId) {
        super(itemLayoutId, null);
    }


    @Override
    public void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_name, item);
    }
}
