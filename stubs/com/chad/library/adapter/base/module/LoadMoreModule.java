// Stand-in for BaseRecyclerViewAdapterHelper's LoadMoreModule marker: the adapter offers a load-more row.
package com.chad.library.adapter.base.module;

public interface LoadMoreModule {
}
