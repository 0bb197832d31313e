/*
 * Two small layout helpers: converting dp to pixels for an activity, and setting a linear layout's
 * width in pixels through its layout params.
 */
package core;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import util.DensityUtil;

public class ScreenUtils {
    public static int dp2px(Activity activity, float dp) {
        return DensityUtil.dpToPx(activity, dp);
    }

    public static void setWidth(LinearLayout view, int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        view.setLayoutParams(params);
    }
}
