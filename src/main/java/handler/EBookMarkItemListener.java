package handler;

import android.view.View;

import com.obvalin.hexue.activity.ebook.BookmarkItemClickListener;
import com.obvalin.hexue.activity.ebook.EBookMarkActivity;
import com.obvalin.hexue.entity.EBookViewHolder;

import app.adapter.BaseAdapter2;
import listener.ItemClickListener;

/**
 * A tap on a bookmark row does what a tap on its content does.
 */
public class EBookMarkItemListener implements ItemClickListener {
    public final EBookMarkActivity activity;

    public EBookMarkItemListener(EBookMarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseAdapter2<?, ?> adapter, View view, int position) {
        EBookViewHolder holder = (EBookViewHolder) activity.recyclerView.findViewHolderForAdapterPosition(position);
        new BookmarkItemClickListener(activity.adapter, holder).onClick(view);
    }
}
