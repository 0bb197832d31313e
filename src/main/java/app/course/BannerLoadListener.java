/*
 * Glide callback for banner loads that hands an image size to CourseFragment.adjustBannerHeight:
 * the drawable's intrinsic width and height on success, and a fixed 690 by 252 on failure.
 */
package app.course;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class BannerLoadListener implements RequestListener<Object> {
    public final BannerImageLoader owner;

    public BannerLoadListener(BannerImageLoader owner) {
        this.owner = owner;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target<Object> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
        // The resource is cast to Drawable, and a null one skips the resize entirely.
        Drawable drawable = (Drawable) resource;
        if (drawable != null) {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            CourseFragment.adjustBannerHeight(owner.owner, width, height);
        }
        // Returning false lets Glide go on and set the image into the target as usual.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException glideException, Object model, Target<Object> target, boolean isFirstResource) {
        CourseFragment.adjustBannerHeight(owner.owner, 690, 252);
        return false;
    }
}
