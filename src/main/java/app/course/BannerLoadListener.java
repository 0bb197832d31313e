package app.course;

import android.graphics.drawable.Drawable;

import engine.LoadException;
import request.LoadListener;
import target.LoadTarget;

public class BannerLoadListener implements LoadListener {
    public final BannerImageLoader owner;

    public BannerLoadListener(BannerImageLoader owner) {
        this.owner = owner;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, LoadTarget target, com.bumptech.glide.load.a_2 dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        if (drawable != null) {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            CourseFragment.adjustBannerHeight(owner.owner, width, height);
        }
        return false;
    }

    @Override
    public boolean onLoadFailed(LoadException glideException, Object model, LoadTarget target, boolean isFirstResource) {
        CourseFragment.adjustBannerHeight(owner.owner, 690, 252);
        return false;
    }
}
