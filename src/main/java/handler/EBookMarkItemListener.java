package handler;

import android.view.View;

import com.obvalin.hexue.activity.ebook.BookmarkItemClickListener;
import com.obvalin.hexue.activity.ebook.EBookMarkActivity;
import com.obvalin.hexue.entity.EBookViewHolder;

import p3.c_2;
import r3.a_2;

/**
 * A tap on a bookmark row does what a tap on its content does.
 */
public class EBookMarkItemListener implements a_2 {
    public final EBookMarkActivity activity;

    public EBookMarkItemListener(EBookMarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(c_2<?, ?> adapter, View view, int position) {
        EBookViewHolder holder = (EBookViewHolder) activity.recyclerView.findViewHolderForAdapterPosition(position);
        new BookmarkItemClickListener(activity.adapter, holder).onClick(view);
    }
}
