/*
 * Handles a tap on a bookmark row. In edit mode it flips that row's selection and recomputes the
 * select-all flag and icon. Otherwise it either returns the bookmark's page to the caller or opens
 * the reader at that page, then leaves the screen. It reads and changes state kept on the owning
 * EBookMarkActivity (bookmarks, editMode, allSelected), reached through the adapter.
 */
package com.obvalin.hexue.activity.ebook;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.obvalin.hexue.entity.EBookViewHolder;
import com.obvalin.hexuezaixian.R;

import com.billy.android.swipe.SwipeConsumer;
import com.billy.android.swipe.SwipeHelper;

public class BookmarkItemClickListener implements View.OnClickListener {
    public final EBookMarkActivity.BookmarkAdapter adapter;
    public final EBookViewHolder holder;

    public BookmarkItemClickListener(EBookMarkActivity.BookmarkAdapter adapter, EBookViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        //侧滑菜单完全打开时不触发item点击事件
        SwipeConsumer swipeConsumer = holder.swipeConsumer;
        // Only a settled, fully open drawer blocks the tap. A drawer that is partly open, or still
        // being dragged or animating, lets the click through.
        if (swipeConsumer != null && swipeConsumer.mSwipeHelper.mDragState == SwipeHelper.STATE_IDLE && swipeConsumer.mProgress >= 1.0F) {
            return;
        }
        EBookMarkActivity activity = adapter.activity;
        int adapterPosition = holder.getAdapterPosition();
        if (activity.editMode) {
            // The position is read at click time, so a recycled holder always acts on the row it
            // currently shows.
            activity.bookmarks.get(adapterPosition).setSelected(!activity.bookmarks.get(adapterPosition).isSelected());
            activity.adapter.notifyDataSetChanged();
            // the select-all icon shows whether every bookmark is selected
            for (int i = 0; i < activity.bookmarks.size(); i++) {
                // The loop stops at the first unselected bookmark. For selections [true, false,
                // true] it ends at i = 1 with allSelected false, and it ends true only when every
                // row is selected. An empty list leaves allSelected unchanged.
                activity.allSelected = activity.bookmarks.get(i).isSelected();
                if (!activity.allSelected) {
                    break;
                }
            }
            Glide.with(activity.mActivity)
                    .load(activity.allSelected ? R.mipmap.ebookmark_selected : R.mipmap.ebookmark_unselect).into(activity.selectAllIcon);
        } else {
            // The state extra comes from the intent that opened the bookmark screen. With "252"
            // the page is only returned as a result, and no new reader is started.
            if (activity.isEqual("252", activity.state)) {
                Intent intent = new Intent();
                intent.putExtra("page", activity.bookmarks.get(adapterPosition).getPage());
                activity.mActivity.setResult(Activity.RESULT_OK, intent);
            } else {
                Intent intent = new Intent(activity.mActivity, EBookInfoActivity.class);
                intent.putExtra("courseOpenId", activity.courseOpenId);
                intent.putExtra("eBookId", activity.eBookId);
                intent.putExtra("currentPage", activity.bookmarks.get(adapterPosition).getPage());
                intent.putExtra("catalogData", activity.catalogData);
                // RESULT_OK reaches the catalog screen, which started this screen with request
                // code 252 and closes itself on that result. The reader is started as a separate
                // screen.
                activity.mActivity.setResult(Activity.RESULT_OK, intent);
                activity.mActivity.startActivity(intent);
            }
            // Leaving through onBackPressed finishes the bookmark screen, so the result set above
            // is delivered to the caller.
            activity.onBackPressed();
        }
    }
}
