// Stand-in for SmartSwipe's entry class (obfuscated name): a holds an optional factory for swipe wrappers (none by default).
package k2;

import android.content.Context;

import com.billy.android.swipe.SmartSwipeWrapper;

public class b_2 {
    public static a_2 a;

    public interface a_2 {
        SmartSwipeWrapper createWrapper(Context context);
    }
}
