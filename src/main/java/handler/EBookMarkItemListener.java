/*
 * Routes a tap on a bookmark row through the same click handler that its content uses. That
 * handler is built from the activity's adapter and the tapped row's view holder.
 */
package handler;

import android.view.View;

import com.obvalin.hexue.activity.ebook.BookmarkItemClickListener;
import com.obvalin.hexue.activity.ebook.EBookMarkActivity;
import com.obvalin.hexue.entity.EBookViewHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * A tap on a bookmark row does what a tap on its content does.
 */
public class EBookMarkItemListener implements OnItemClickListener {
    public final EBookMarkActivity activity;

    public EBookMarkItemListener(EBookMarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The holder is looked up by adapter position, and it can be null when no laid-out row has
        // that position.
        EBookViewHolder holder = (EBookViewHolder) activity.recyclerView.findViewHolderForAdapterPosition(position);
        new BookmarkItemClickListener(activity.adapter, holder).onClick(view);
    }
}
