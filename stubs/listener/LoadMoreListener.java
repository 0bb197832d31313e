// Stand-in for BaseRecyclerViewAdapterHelper's OnLoadMoreListener: called when the load-more row comes into view.
package listener;

public abstract class LoadMoreListener {
    public abstract void onLoadMore();
}
