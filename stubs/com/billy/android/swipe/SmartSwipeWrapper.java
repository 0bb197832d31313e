// Stand-in for SmartSwipe's SmartSwipeWrapper: wraps a content view; a horizontal swipe slides the content aside
// to reveal its consumer's menu view (left or right), which can then be tapped.
package com.billy.android.swipe;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SmartSwipeWrapper extends ViewGroup {
    private View content;
    private SwipeConsumer consumer;
    private int direction;
    private boolean dragging;
    private float downX, downY;
    private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

    public SmartSwipeWrapper(Context context) {
        super(context);
    }

    public void setContentView(View view) {
        if (content != null) removeView(content);
        content = view;
        addView(view);
    }

    /**
     * Holds a single consumer in this stub, so a second call replaces the first, unlike
     * SmartSwipe, whose wrapper keeps a list of consumers.
     */
    public <C extends SwipeConsumer> C addConsumer(C consumer) {
        this.consumer = consumer;
        consumer.mWrapper = this;
        return consumer;
    }

    public void addMenu(View menu) {
        if (menu.getParent() == this) return;
        if (menu.getParent() != null) ((ViewGroup) menu.getParent()).removeView(menu);
        menu.setVisibility(INVISIBLE);
        addView(menu, 0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    // moves the content aside by progress (0 to 1) of the menu's width in the given direction
    public void showProgress(SwipeConsumer consumer, int direction, float progress) {
        consumer.mProgress = progress;
        if (direction != SwipeConsumer.DIRECTION_NONE) this.direction = direction;
        View menu = consumer.menuFor(this.direction);
        int width = menu == null ? 0 : menu.getMeasuredWidth();
        if (menu != null) {
            menu.setVisibility(progress > 0 ? VISIBLE : INVISIBLE);
            requestLayout();
        }
        if (content != null) content.setTranslationX((this.direction == SwipeConsumer.DIRECTION_LEFT ? 1 : -1) * progress * width);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (content == null) {
            setMeasuredDimension(0, 0);
            return;
        }
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int width = resolveSize(content.getMeasuredWidth(), widthMeasureSpec);
        int height = content.getMeasuredHeight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != content) child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left, height = bottom - top;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == content) child.layout(0, 0, width, height);
            else if (direction == SwipeConsumer.DIRECTION_LEFT) child.layout(0, 0, child.getMeasuredWidth(), height);
            else child.layout(width - child.getMeasuredWidth(), 0, width, height);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            dragging = startsDrag(ev);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (consumer == null) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!dragging) dragging = startsDrag(ev);
                if (dragging) {
                    View menu = consumer.menuFor(direction);
                    float dx = (ev.getX() - downX) * (direction == SwipeConsumer.DIRECTION_LEFT ? 1 : -1);
                    float start = consumer.mDirection != SwipeConsumer.DIRECTION_NONE ? 1 : 0;
                    float width = Math.max(1, menu.getMeasuredWidth());
                    showProgress(consumer, direction, Math.max(0, Math.min(1, start + dx / width)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) consumer.settle(direction);
                dragging = false;
                break;
        }
        return true;
    }

    private boolean startsDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        if (consumer == null || Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(ev.getY() - downY)) return false;
        int dir = consumer.mDirection != SwipeConsumer.DIRECTION_NONE ? consumer.mDirection : dx < 0 ? SwipeConsumer.DIRECTION_RIGHT : SwipeConsumer.DIRECTION_LEFT;
        if (consumer.mDirection == SwipeConsumer.DIRECTION_NONE && ((consumer.mEnableDirection & dir) == 0 || consumer.menuFor(dir) == null)) return false;
        direction = dir;
        consumer.mSwipeHelper.mDragState = SwipeHelper.STATE_DRAGGING;
        getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }
}
