/*
 * Fills each banner slide of the owning CourseFragment: Glide loads the entry's picture into the
 * slide's ImageView with rounded corners, and one fallback image shows both while loading and on
 * error. A BannerLoadListener attached to each load reports an image size back to
 * CourseFragment.adjustBannerHeight.
 */
package app.course;

import android.widget.ImageView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.obvalin.hexue.entity.MyCourseBean;
import com.obvalin.hexuezaixian.R;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class BannerImageLoader implements BGABanner.Adapter<ImageView, MyCourseBean.DataBean.BannerBean> {
    public final CourseFragment owner;

    public BannerImageLoader(CourseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void fillBannerItem(BGABanner banner, ImageView imgBanner, MyCourseBean.DataBean.BannerBean bannerEntry, int position) {
        com.bumptech.glide.RequestBuilder request = com.bumptech.glide.Glide
                .with(owner.activity)
                .load(bannerEntry.getPicUrl())
                .error(R.mipmap.img_banner_error_def)
                .placeholder(R.mipmap.img_banner_error_def);
        
        // The listener is attached before into() so that the size callback fires for this very
        // load.
        request.listener(new BannerLoadListener(this));
        request.apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                .into(imgBanner);
        imgBanner.setAdjustViewBounds(true);
    }
}
