package com.obvalin.hexue.entity;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import k2.c_2;

public class EBookViewHolder extends BaseViewHolder {

    /**
     * Both public fields start null; the constructor sets neither.
     */
    public View item_delete;
    public c_2 swipeConsumer;

    public EBookViewHolder(View view) {
        super(view);

    }
}
