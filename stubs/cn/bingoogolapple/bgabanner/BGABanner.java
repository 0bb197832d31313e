// Stand-in for BGABanner: a ViewPager of page views, each filled by the adapter with its model; startAutoPlay starts
// turning the pages every few seconds while looping (mAutoPlayAble) is on.
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class BGABanner extends RelativeLayout {
    // mHackyViews: the pages shown while looping with fewer than 3 models (filled by the caller); mViews: one page per model
    public List<View> mHackyViews;
    public List<View> mViews;
    public boolean mAutoPlayAble = true;
    private final ViewPager pager;
    private List<?> models = new ArrayList<>();
    private Adapter adapter;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            PagerAdapter pages = pager.getAdapter();
            if (pages != null && pages.getCount() > 1) pager.setCurrentItem((pager.getCurrentItem() + 1) % pages.getCount());
            postDelayed(this, 3000);
        }
    };

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View inflateItemView(int layoutResId) {
        return LayoutInflater.from(getContext()).inflate(layoutResId, null);
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
    }

    // the callers' delegates handle no banner event
    public void setDelegate(Delegate delegate) {
    }

    /**
     * tips is ignored in this stub, unlike BGABanner, which shows the current page's tip text.
     */
    public void setData(List<View> views, List<?> models, List<String> tips) {
        mViews = views != null ? views : new ArrayList<>();
        this.models = models != null ? models : new ArrayList<>();
        final List<View> pages = mAutoPlayAble && mHackyViews != null && mHackyViews.size() > mViews.size() ? mHackyViews : mViews;
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @SuppressWarnings("unchecked")
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = pages.get(position);
                if (page.getParent() != null) ((ViewGroup) page.getParent()).removeView(page);
                container.addView(page);
                if (adapter != null && !BGABanner.this.models.isEmpty()) {
                    int index = position % BGABanner.this.models.size();
                    adapter.fillBannerItem(BGABanner.this, page, BGABanner.this.models.get(index), index);
                }
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void startAutoPlay() {
        removeCallbacks(turn);
        if (mAutoPlayAble) postDelayed(turn, 3000);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    // fills a page view with its model
    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, M model, int position);
    }

    /**
     * Declares no method in this stub, unlike BGABanner, whose Delegate is told through
     * onBannerItemClick when a page is tapped.
     */
    public interface Delegate<V extends View, M> {
    }
}
