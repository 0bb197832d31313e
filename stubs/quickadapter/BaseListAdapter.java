// Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter under the name used with a footer layout.
package quickadapter;

import app.adapter.BaseAdapter2;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class BaseListAdapter<T, VH extends BaseViewHolder> extends BaseAdapter2<T, VH> {
    public BaseListAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }
}
