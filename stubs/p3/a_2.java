// Stand-in for BaseRecyclerViewAdapterHelper's BaseMultiItemQuickAdapter (obfuscated name): each item's type picks its row layout.
package p3;

import android.util.SparseIntArray;

import app.adapter.BaseAdapter2;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class a_2 extends BaseAdapter2<Object, BaseViewHolder> {
    private final SparseIntArray layouts = new SparseIntArray();

    @SuppressWarnings("unchecked")
    public a_2(List<? extends q3.a_2> data) {
        super(0, (List<Object>) (List<?>) data);
    }

    public void q(int viewType, int layoutResId) {
        layouts.put(viewType, layoutResId);
    }

    @Override
    protected int itemTypeAt(int index) {
        return ((q3.a_2) data.get(index)).getItemType();
    }

    @Override
    protected int layoutFor(int viewType) {
        return layouts.get(viewType);
    }
}
