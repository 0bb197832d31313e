// Stand-in for SmartRefreshLayout: wraps its content; pulling the content down from its top (or autoRefresh) calls
// the refresh listener, and finishRefresh ends the refresh.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Pull-to-refresh with no header view: a drag down past the touch slop, steeper than sideways,
 * with no child able to scroll up, moves the content by half the finger's travel, and release at
 * 60dp or more calls the listener.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    public OnRefreshListener mRefreshListener;
    private boolean refreshing, dragging;
    private float startX, startY;
    private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    private final float threshold = 60 * getResources().getDisplayMetrics().density;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean autoRefresh() {
        if (refreshing || mRefreshListener == null) return false;
        refreshing = true;
        mRefreshListener.onRefresh(this);
        return true;
    }

    public void finishRefresh() {
        refreshing = false;
    }

    /**
     * success is ignored here; SmartRefreshLayout passes it on to its header's finish state.
     */
    public void finishRefresh(boolean success) {
        finishRefresh();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startX = ev.getX();
            startY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            dragging = startsPull(ev);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getChildAt(0);
        float pulled = (ev.getY() - startY) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!dragging) dragging = startsPull(ev);
                if (dragging && content != null) content.setTranslationY(Math.max(0, Math.min(pulled, 3 * threshold)));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (content != null) content.setTranslationY(0);
                if (dragging && ev.getActionMasked() == MotionEvent.ACTION_UP && pulled >= threshold) autoRefresh();
                dragging = false;
                break;
        }
        return true;
    }

    private boolean startsPull(MotionEvent ev) {
        float dy = ev.getY() - startY;
        return !refreshing && dy > touchSlop && dy > Math.abs(ev.getX() - startX) && !canScrollUp(getChildAt(0));
    }

    private static boolean canScrollUp(View view) {
        if (view == null || view.getVisibility() != VISIBLE) return false;
        if (view.canScrollVertically(-1)) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScrollUp(group.getChildAt(i))) return true;
            }
        }
        return false;
    }
}
