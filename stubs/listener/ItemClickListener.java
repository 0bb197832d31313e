// Stand-in for BaseRecyclerViewAdapterHelper's OnItemClickListener under its renamed name. Callers override
// onItemClick for the adapter type they hold; the adapter calls a, which reaches that override.
package listener;

import android.view.View;

import app.adapter.BaseAdapter2;

import p3.c_2;

import quickadapter.BaseListAdapter;

public interface ItemClickListener extends r3.a_2 {
    default void onItemClick(BaseAdapter2<?, ?> adapter, View view, int position) {
    }

    default void onItemClick(BaseListAdapter<?, ?> adapter, View view, int position) {
        onItemClick((BaseAdapter2<?, ?>) adapter, view, position);
    }

    @Override
    default void a(c_2<?, ?> adapter, View view, int position) {
        if (adapter instanceof BaseListAdapter) onItemClick((BaseListAdapter<?, ?>) adapter, view, position);
        else onItemClick((BaseAdapter2<?, ?>) adapter, view, position);
    }
}
