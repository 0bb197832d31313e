/*
 * Handles a tap on a catalog row by starting the e-book reader. It passes the course, the book,
 * the tapped entry's page and the whole catalog as JSON, all taken from the catalog activity.
 */
package handler;

import android.content.Intent;
import android.view.View;

import com.obvalin.hexue.activity.ebook.EBookInfoActivity;
import com.obvalin.hexue.activity.ebook.EbookCatalogActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * Opens the book at the page of the tapped catalog entry.
 */
public class EBookCatalogItemListener implements OnItemClickListener {
    public final EbookCatalogActivity activity;

    public EBookCatalogItemListener(EbookCatalogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        Intent intent = new Intent(activity, EBookInfoActivity.class);
        intent.putExtra("courseOpenId", activity.courseOpenId);
        intent.putExtra("eBookId", activity.eBookId);
        // position indexes catalogs directly, so that list must match the adapter's rows; the page
        // is cast to int before it is stored as an extra.
        intent.putExtra("currentPage", (int) activity.catalogs.get(position).getPage());
        intent.putExtra("catalogData", activity.gson.toJson(activity.catalogData));
        activity.startActivity(intent);
    }
}
