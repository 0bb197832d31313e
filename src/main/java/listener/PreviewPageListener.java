/*
 * Keeps the picture study screen's page label in step with the pager: on each page change it
 * writes the one-based position over the list size.
 */
package listener;

import androidx.viewpager.widget.ViewPager;

import com.obvalin.hexue.activity.course.CourseStudyPicDetailActivity;

import java.util.List;

/**
 * Shows the page number, e.g. "2/5", as the pictures are swiped.
 */
public class PreviewPageListener extends ViewPager.SimpleOnPageChangeListener {
    public final CourseStudyPicDetailActivity activity;
    public final List<String> urls;

    public PreviewPageListener(CourseStudyPicDetailActivity activity, List<String> urls) {
        this.activity = activity;
        this.urls = urls;
    }

    @Override
    public void onPageSelected(int position) {
        // position is zero-based, so with five pictures the first page, position 0, shows "1/5".
        activity.setTVText((position + 1) + "/" + urls.size(), activity.pageView);
    }
}
