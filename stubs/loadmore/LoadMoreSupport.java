// Stand-in for BaseRecyclerViewAdapterHelper's LoadMoreModule marker: the adapter offers a load-more row.
package loadmore;

public interface LoadMoreSupport {
}
