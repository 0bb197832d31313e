// Stand-in for SmartRefreshLayout's OnRefreshListener under the renamed name RefreshListener.
package refresh;

import app.refresh.OnRefreshListener;

public interface RefreshListener extends OnRefreshListener {
}
