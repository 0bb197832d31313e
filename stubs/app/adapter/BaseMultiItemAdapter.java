// Stand-in for BaseRecyclerViewAdapterHelper's BaseMultiItemQuickAdapter under its renamed name.
package app.adapter;

import java.util.List;

public class BaseMultiItemAdapter extends p3.a_2 {
    public BaseMultiItemAdapter(List<? extends q3.a_2> data) {
        super(data);
    }

    public void addItemType(int viewType, int layoutResId) {
        q(viewType, layoutResId);
    }
}
