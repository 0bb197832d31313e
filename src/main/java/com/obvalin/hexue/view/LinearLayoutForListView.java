/*
 * A vertical LinearLayout that shows every row of a BaseAdapter at once, instead of a scrolling
 * list. setAdapter registers a DataSetObserver whose onChanged calls populateViews. populateViews
 * removes all children and asks the adapter for each row again. Each row gets an ItemClickListener
 * that holds its position and passes clicks on to the OnItemClickListener.
 */
package com.obvalin.hexue.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public class LinearLayoutForListView extends LinearLayout {
    public static final int DEFAULT_VALUE = 0;
    public BaseAdapter adapter;
    public DataSetObserver observer;
    public OnItemClickListener onItemClickListener = null;

    public LinearLayoutForListView(Context context) {
        super(context);
        setLinearOrientation(LinearLayout.VERTICAL);
    }

    public LinearLayoutForListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLinearOrientation(LinearLayout.VERTICAL);
    }

    public final void populateViews() {
        if (getAdapter() != null) {
            int count = getAdapter().getCount();
            // Rows are rebuilt from scratch on each call. No views are recycled, so every data
            // change recreates all the rows.
            removeAllViews();
            if (count > DEFAULT_VALUE) {
                View view;
                for (int i = DEFAULT_VALUE; i < count; i++) {
                    // No convertView or parent is passed, so the adapter has to build a new view
                    // that does not need a parent.
                    view = getAdapter().getView(i, null, null);
                    // Replaces any click listener that the adapter set on the row view.
                    view.setOnClickListener(new ItemClickListener(i));
                    addView(view);
                }
            }
        }
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(BaseAdapter adapter) {
        // The observer on the adapter set before goes, so one change rebuilds the rows once.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        // The adapter must be non-null, because registerDataSetObserver is called on it straight
        // away.
        this.adapter = adapter;
        this.adapter.registerDataSetObserver(observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                populateViews();
            }
        });
        // Builds the rows at once, without waiting for the first notifyDataSetChanged.
        populateViews();
    }

    public void setLinearOrientation(int orient) {
        setOrientation(orient);
    }

    public class ItemClickListener implements OnClickListener {
        public int position;

        public ItemClickListener(int i) {
            position = i;
        }

        @Override
        public void onClick(View view) {
            // Clicks made before a listener is set are ignored. The position was fixed when the
            // row was built.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(LinearLayoutForListView.this, view, position);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(LinearLayoutForListView linearLayoutForListView, View view, int position);
    }
}
