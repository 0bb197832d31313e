package styleable;

import com.obvalin.hexuezaixian.R;

public class StyleableAttrs {
    // The one attribute of the status-bar layouts: 1 adds the status bar height to the top padding.
    public static final int[] addStatusBarHeight = R.styleable.addStatusBarHeight;
}
