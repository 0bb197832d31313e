/*
 * Serves as the banner item delegate for course banner entries; CourseFragment.initBanner installs
 * a fresh one after every banner load.
 */
package app.course;

import android.widget.ImageView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.obvalin.hexue.entity.MyCourseBean;

public class CourseBannerLoader implements BGABanner.Delegate<ImageView, MyCourseBean.DataBean.BannerBean> {

    public CourseBannerLoader(CourseFragment fragment) {
    }
}
