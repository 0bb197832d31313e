// Stand-in for BaseRecyclerViewAdapterHelper's OnItemClickListener: called with the adapter, row view and item index.
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface OnItemClickListener {
    void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position);
}
