// Stand-in for SmartRefreshLayout's RefreshLayout under its renamed name: the layout handed to app.refresh.OnRefreshListener.
package app.event;

public interface RefreshEvent {
}
