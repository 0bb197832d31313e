/*
 * A ViewPager in which finger swiping can be switched off while page changes made in code still
 * work. When scrollable is false, both touch hooks return false, so the pager neither takes
 * gestures from its children nor consumes them itself. The one-argument setCurrentItem always
 * jumps without animation.
 */
package com.obvalin.hexue.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 控制是否可以滑动
 */
public class ControlScrollViewPager extends ViewPager {

    public boolean scrollable = true;//默认可以滑动

    public ControlScrollViewPager(Context context) {
        super(context);
    }

    public ControlScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //设置滑动
    public void setScrollable(boolean scrollable){
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves the whole gesture to the child views, so the page cannot be
        // dragged.
        if (scrollable) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollable) {
            return super.onTouchEvent(ev);
        } else {
            return false;
        }
    }

    /**
     * 禁止滑动效果
     * @param item
     */
    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // This form still honours smoothScroll, so a caller that wants an animated change must
        // pass true.
        super.setCurrentItem(item, smoothScroll);
    }
}
