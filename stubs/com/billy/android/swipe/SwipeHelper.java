// Stand-in for SmartSwipe's SwipeHelper: only the drag state of its consumer.
package com.billy.android.swipe;

public class SwipeHelper {
    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAGGING = 1;

    public int mDragState;
}
