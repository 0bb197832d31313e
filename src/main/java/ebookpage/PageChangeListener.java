package ebookpage;

import androidx.viewpager.widget.ViewPager;

import com.obvalin.hexue.activity.ebook.EBookInfoActivity;

/**
 * Shows the page as "n/total" in the title and counts each page viewed.
 */
public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final EBookInfoActivity activity;

    public PageChangeListener(EBookInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.setTVText((position + 1) + "/" + activity.pageUrls.size(), activity.title_base_title);
        activity.viewCount++;
    }
}
