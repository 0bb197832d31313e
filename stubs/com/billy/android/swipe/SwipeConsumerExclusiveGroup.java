// Stand-in for SmartSwipe's SwipeConsumerExclusiveGroup: consumers in list that listen to listener are
// kept so that opening one closes the others.
package com.billy.android.swipe;

import com.billy.android.swipe.listener.SwipeListener;

import java.util.ArrayList;
import java.util.List;

public class SwipeConsumerExclusiveGroup {
    public final List<SwipeConsumer> list = new ArrayList<>();
    public final SwipeListener listener = (wrapper, opened, direction) -> {
        for (SwipeConsumer other : list) {
            if (other != opened && other.mDirection != SwipeConsumer.DIRECTION_NONE) other.close(true);
        }
    };
}
