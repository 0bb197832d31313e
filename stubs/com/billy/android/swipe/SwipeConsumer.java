// Stand-in for SmartSwipe's SwipeConsumer: the swipe state of one wrapper. mDirection is the open direction
// (DIRECTION_NONE when closed), mEnableDirection the directions that may be swiped, mProgress how far it is
// open (0 to 1), mSwipeHelper.mDragState the drag state; close(boolean) closes it.
package com.billy.android.swipe;

import android.view.View;

import com.billy.android.swipe.listener.SwipeListener;

import java.util.ArrayList;
import java.util.List;

public class SwipeConsumer {
    public static final int DIRECTION_NONE = 0;
    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_RIGHT = 1 << 1;
    public static final int DIRECTION_TOP = 1 << 2;
    public static final int DIRECTION_BOTTOM = 1 << 3;
    public static final int DIRECTION_HORIZONTAL = DIRECTION_LEFT | DIRECTION_RIGHT;
    public static final int DIRECTION_VERTICAL = DIRECTION_TOP | DIRECTION_BOTTOM;
    public static final int DIRECTION_ALL = DIRECTION_HORIZONTAL | DIRECTION_VERTICAL;

    public int mDirection;
    public int mEnableDirection;
    public float mProgress;
    public final SwipeHelper mSwipeHelper = new SwipeHelper();
    public SmartSwipeWrapper mWrapper;
    private final List<SwipeListener> mListeners = new ArrayList<>();

    public SwipeConsumer addListener(SwipeListener listener) {
        if (listener != null && !mListeners.contains(listener)) mListeners.add(listener);
        return this;
    }

    public void close(boolean smoothly) {
        mDirection = DIRECTION_NONE;
        mProgress = 0;
        if (mWrapper != null) mWrapper.showProgress(this, DIRECTION_NONE, 0);
    }

    // the view revealed when swiping in a direction
    public View menuFor(int direction) {
        return null;
    }

    // called by the wrapper when a drag ends: opens fully past half way, else closes
    public void settle(int direction) {
        mSwipeHelper.mDragState = SwipeHelper.STATE_IDLE;
        if (mProgress < 0.5f) {
            close(true);
            return;
        }
        mDirection = direction;
        mProgress = 1;
        mWrapper.showProgress(this, direction, 1);
        for (SwipeListener listener : new ArrayList<>(mListeners)) listener.onSwipeOpened(mWrapper, this, direction);
    }
}
