/*
 * Attaches a view to a video container, centered in it. A show type of 0 makes the view fill the
 * parent, and any other type makes it wrap its content. A RelativeLayout parent gets
 * CENTER_IN_PARENT and a FrameLayout parent gets center gravity. Any other parent type returns
 * without adding the view.
 */
package app.video.layout;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

public class VideoLayoutUtils {
    public com.shuyu.gsyvideoplayer.render.view.IGSYRenderView renderView;

    public static void addCenteredView(ViewGroup parent, View view) {
        // GSYVideoType's global show type picks the size for both width and height.
        boolean wrapContent = GSYVideoType.getShowType() != 0;
        int size = wrapContent ? FrameLayout.LayoutParams.WRAP_CONTENT : FrameLayout.LayoutParams.MATCH_PARENT;
        ViewGroup.MarginLayoutParams layoutParams;
        if (parent instanceof RelativeLayout) {
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(size, size);
            relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            layoutParams = relativeParams;
        } else if (parent instanceof FrameLayout) {
            FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(size, size);
            frameParams.gravity = Gravity.CENTER;
            layoutParams = frameParams;
        } else {
            // A parent that is neither a RelativeLayout nor a FrameLayout is left unchanged, and
            // the view is not added.
            return;
        }
        parent.addView(view, layoutParams);
    }
}
