package app.dialog;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obvalin.hexuezaixian.R;

import app.adapter.BaseAdapter2;

public class NameAdapter extends BaseAdapter2<String, BaseViewHolder> {
    public NameAdapter(BottomListDialog bottomListDialog, int itemLayoutId) {
        super(itemLayoutId, null);
    }


    @Override
    public void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_name, item);
    }
}
