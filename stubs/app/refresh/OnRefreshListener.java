// Stand-in for SmartRefreshLayout's OnRefreshListener under its renamed name, called with the layout as a RefreshEvent.
package app.refresh;

import app.event.RefreshEvent;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener extends com.scwang.smartrefresh.layout.listener.OnRefreshListener {
    void onRefresh(RefreshEvent refreshEvent);

    @Override
    default void onRefresh(RefreshLayout refreshLayout) {
        onRefresh((RefreshEvent) refreshLayout);
    }
}
