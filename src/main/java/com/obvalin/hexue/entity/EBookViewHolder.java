/*
 * View holder that adds a delete view and a swipe consumer; the constructor sets neither, so both
 * start null.
 */
package com.obvalin.hexue.entity;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.billy.android.swipe.SwipeConsumer;

public class EBookViewHolder extends BaseViewHolder {

    public View item_delete;
    public SwipeConsumer swipeConsumer;

    public EBookViewHolder(View view) {
        super(view);

    }
}
