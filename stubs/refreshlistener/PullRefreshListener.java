// Stand-in for SmartRefreshLayout's OnRefreshListener under the renamed name PullRefreshListener.
package refreshlistener;

import app.refresh.OnRefreshListener;

public interface PullRefreshListener extends OnRefreshListener {
}
