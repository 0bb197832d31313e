/*
 * A LinearLayout driven by an addStatusBarHeight flag from XML. A value of 1 sets the top padding
 * to the status bar height. A value of 0 makes the view measure only as tall as the status bar.
 * Each constructor calls applyAttributes, which fills statusBarHeight and addStatusBarPadding for
 * onMeasure to read later.
 */
package com.obvalin.hexue.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.core.DisplayUtil;

import styleable.StyleableAttrs;

/**
 * 上面加状态栏高度
 */
public class LinearLoutAddStatusBarHeight extends LinearLayout {
    public int statusBarHeight;
    public int addStatusBarPadding;//上内边距是否要加状态栏高度

    public LinearLoutAddStatusBarHeight(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public LinearLoutAddStatusBarHeight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
    }

    public LinearLoutAddStatusBarHeight(Context context, AttributeSet attrs, int defStyleAttr,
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
        // Without attributes the flag stays 0, so the view becomes a strip as high as the status
        // bar.
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableAttrs.addStatusBarHeight);
            // Index 0 of the styleable array. A missing attribute yields 0.
            addStatusBarPadding = a.getInt(0, 0);
            a.recycle();
        }
        if (addStatusBarPadding == 1) {
            // Replaces any top padding from XML rather than adding to it. For example, XML padding
            // of 8 with a status bar of 24 gives 24.
            setPadding(getPaddingLeft(),statusBarHeight,getPaddingRight(),getPaddingBottom());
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
