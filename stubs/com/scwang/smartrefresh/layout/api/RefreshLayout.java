// Stand-in for SmartRefreshLayout's RefreshLayout: the layout handed to a refresh listener.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
