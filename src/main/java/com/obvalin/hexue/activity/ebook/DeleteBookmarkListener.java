/*
 * Handles the delete button inside a bookmark row's swipe drawer. It closes the drawer without
 * animation, then sends that one bookmark's id through the activity's deleteBookmarks. That is the
 * same request used for batch delete, and it reloads the list on success.
 */
package com.obvalin.hexue.activity.ebook;

import android.view.View;

import com.obvalin.hexue.entity.EBookViewHolder;

import java.util.ArrayList;

import com.billy.android.swipe.SwipeConsumer;

public class DeleteBookmarkListener implements View.OnClickListener {
    public final EBookMarkActivity.BookmarkAdapter adapter;
    public final EBookViewHolder holder;

    public DeleteBookmarkListener(EBookMarkActivity.BookmarkAdapter adapter, EBookViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        SwipeConsumer swipeConsumer = holder.swipeConsumer;
        if (swipeConsumer != null) {
            swipeConsumer.close(false);
        }
        EBookMarkActivity activity = adapter.activity;
        int adapterPosition = holder.getAdapterPosition();
        ArrayList<String> ids = new ArrayList<>();
        ids.add(activity.bookmarks.get(adapterPosition).getId());
        activity.deleteBookmarks(ids);
    }
}
