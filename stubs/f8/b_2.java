// Stand-in for SmartRefreshLayout's OnRefreshListener (obfuscated name): a is called with the layout.
package f8;

import b8.i_2;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface b_2 extends OnRefreshListener {
    void a(i_2 refreshLayout);

    @Override
    default void onRefresh(RefreshLayout refreshLayout) {
        a((i_2) refreshLayout);
    }
}
