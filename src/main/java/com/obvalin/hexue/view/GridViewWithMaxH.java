/*
 * A GridView meant to sit inside a scrolling parent. It measures tall enough to show all of its
 * rows and drops move events, so it never scrolls by itself.
 */
package com.obvalin.hexue.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * 用于解决GridView在嵌套布局中的冲突问题，滑动不自如的问题
 */
public class GridViewWithMaxH extends GridView {

    public GridViewWithMaxH(Context context) {
        super(context);
    }

    public GridViewWithMaxH(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewWithMaxH(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Move events are reported as handled without reaching the grid. Down and up events still
        // go to super.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by two keeps the size within the bits a MeasureSpec holds for size.
        // AT_MOST with this large bound lets GridView report the full height of its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
