/*
 * A LinearLayout that, while actionMove is true, takes drag gestures from its children and reports
 * the y of each move to a TouchMoveListener. Down and up events are left to the children, so taps
 * still reach them. A move makes onInterceptTouchEvent claim the rest of the gesture for
 * onTouchEvent.
 */
package com.obvalin.hexue.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import logging.Logger;

public class LinearLayoutOnTouchEvent extends LinearLayout {
    public TouchMoveListener touchListener;
    public boolean actionMove = true;

    public LinearLayoutOnTouchEvent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                return false;
            case MotionEvent.ACTION_MOVE:
                // Returning true takes the gesture away from the child. With actionMove false, the
                // children keep it.
                return actionMove;
            case MotionEvent.ACTION_UP:
                return false;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // y is relative to this view's top edge, truncated to an int.
        int y = (int) event.getY();
        final int action = event.getAction();
        if (action == MotionEvent.ACTION_MOVE) {
            Logger.log("===========y: " + y);
            if (touchListener != null) {
                touchListener.onMove(y);
            }
        }
        // Consumes every event, down included, so this view keeps getting the rest of any gesture
        // that no child took.
        return true;
    }

    public void setOnTouchEvent(TouchMoveListener listener) {
        touchListener = listener;
    }

    public void setActionMove(boolean actionMove) {
        this.actionMove = actionMove;
    }

    public interface TouchMoveListener {
        void onMove(int y);
    }
}
