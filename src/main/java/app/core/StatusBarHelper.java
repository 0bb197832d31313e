package app.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

// A hidden view as tall as the status bar, added to the window's decor view to show a colour behind the status bar.
public class StatusBarHelper {
    public boolean enabled;
    public View statusBarView;

    public StatusBarHelper(Activity activity) {
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        enabled = resourceId > 0;
        if (enabled) {
            statusBarView = new View(activity);
            statusBarView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    activity.getResources().getDimensionPixelSize(resourceId)));
            statusBarView.setVisibility(View.GONE);
            ((ViewGroup) activity.getWindow().getDecorView()).addView(statusBarView);
        }
    }
}
