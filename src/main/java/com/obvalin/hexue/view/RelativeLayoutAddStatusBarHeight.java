/*
 * A RelativeLayout driven by the same addStatusBarHeight flag. A value of 1 adds the status bar
 * height to the top padding. A value of 0 makes the view measure exactly as tall as the status
 * bar, and other values leave the layout as it is. applyAttributes runs from each constructor and
 * reads the status bar height and the flag into the fields that onMeasure uses.
 */
package com.obvalin.hexue.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.core.DisplayUtil;

import styleable.StyleableAttrs;

/**
 * 上内边距加状态栏高度
 */
public class RelativeLayoutAddStatusBarHeight extends RelativeLayout {
    public int statusBarHeight;
    public int addStatusBarPadding;//上内边距是否要加状态栏高度

    public RelativeLayoutAddStatusBarHeight(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public RelativeLayoutAddStatusBarHeight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
    }

    public RelativeLayoutAddStatusBarHeight(Context context, AttributeSet attrs, int defStyleAttr,
                                            int defStyleRes) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
    }

    /**
     * 初始化
     *
     * @param attrs
     */
    public final void applyAttributes(AttributeSet attrs) {
        //statusBar
        statusBarHeight = DisplayUtil.getStatusBarHeight();
        // Without attributes the flag stays 0, which gives the status-bar-high strip in onMeasure.
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableAttrs.addStatusBarHeight);
            // Index 0 of the styleable array. A missing attribute yields 0.
            addStatusBarPadding = a.getInt(0, 0);
            a.recycle();
        }
        if (addStatusBarPadding == 1) {
            // Adds to the top padding from XML rather than replacing it. For example, 8 plus a
            // status bar of 24 gives 32.
            setPadding(getPaddingLeft(),getPaddingTop()+statusBarHeight,getPaddingRight(),getPaddingBottom());
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (addStatusBarPadding == 0) {
            // The height is fixed to the status bar height and the children are not measured. Flag
            // values other than 0 and 1 measure normally, with no padding added.
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), statusBarHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
