// Stand-in for BaseRecyclerViewAdapterHelper's BaseLoadMoreModule: a last row that, when it comes into view,
// asks its listener for the next page. Status 1 complete, 2 loading, 3 failed, 4 no more data.
package com.chad.library.adapter.base.module;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

public class BaseLoadMoreModule {
    public final BaseQuickAdapter<?, ?> baseAdapter;
    public OnLoadMoreListener loadMoreListener;
    public int loadMoreStatus = 1;
    private boolean enabled;

    public BaseLoadMoreModule(BaseQuickAdapter<?, ?> adapter) {
        baseAdapter = adapter;
    }

    public void setEnableLoadMore(boolean enable) {
        enabled = enable;
        baseAdapter.notifyDataSetChanged();
    }

    public boolean hasLoadMoreView() {
        return enabled && loadMoreListener != null && !baseAdapter.data.isEmpty();
    }

    public int getLoadMoreViewPosition() {
        return baseAdapter.getItemCount() - 1;
    }

    public void loadMoreEnd() {
        loadMoreStatus = 4;
        if (hasLoadMoreView()) baseAdapter.notifyItemChanged(getLoadMoreViewPosition());
    }

    public View createView(Context context) {
        View view = new View(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(-1, 1));
        return view;
    }

    // the row was bound, so it is in view: load the next page unless one is loading or none is left
    public void onBind() {
        if (loadMoreStatus != 1 || !hasLoadMoreView()) return;
        loadMoreStatus = 2;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (loadMoreListener != null) loadMoreListener.onLoadMore();
        });
    }
}
