// Stand-in for SmartSwipe's DrawerConsumer: setDrawerView(direction, view) sets the drawer view revealed
// beside the content when it is swiped in those directions.
package com.billy.android.swipe.consumer;

import android.util.SparseArray;
import android.view.View;

import com.billy.android.swipe.SwipeConsumer;

public class DrawerConsumer extends SwipeConsumer {
    private final SparseArray<View> mDrawerViews = new SparseArray<>();

    public DrawerConsumer setDrawerView(int direction, View drawerView) {
        for (int one = DIRECTION_LEFT; one <= DIRECTION_BOTTOM; one <<= 1) {
            if ((direction & one) != 0) mDrawerViews.put(one, drawerView);
        }
        if (mWrapper != null) mWrapper.addMenu(drawerView);
        return this;
    }

    @Override
    public View menuFor(int direction) {
        return mDrawerViews.get(direction);
    }
}
