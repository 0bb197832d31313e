// Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter under its renamed name: items are bound through convert.
package app.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import p3.c_2;

public class BaseAdapter2<T, VH extends BaseViewHolder> extends c_2<T, VH> {
    public BaseAdapter2(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    @Override
    public void b(VH holder, T item) {
        convert(holder, item);
    }

    public void convert(VH holder, T item) {
    }
}
