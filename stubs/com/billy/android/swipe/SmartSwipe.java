// Stand-in for SmartSwipe's entry class: factory holds an optional factory for swipe wrappers (none by default).
package com.billy.android.swipe;

import android.content.Context;

public class SmartSwipe {
    public static IWrapperFactory factory;

    public interface IWrapperFactory {
        SmartSwipeWrapper createWrapper(Context context);
    }
}
