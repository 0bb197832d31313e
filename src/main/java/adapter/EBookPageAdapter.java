/*
 * Supplies a ViewPager with one fit-centred ImageView per URL, loaded through Glide. Pages are
 * built on demand in instantiateItem and removed in destroyItem, and each page's view is also its
 * key, which isViewFromObject checks by identity.
 */
package adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import app.base.BaseActivity;

import com.bumptech.glide.Glide;

import java.util.List;

// One page per picture URL, each shown whole in an image view; the caller moves the pager to the start page.
public class EBookPageAdapter extends PagerAdapter {
    public final BaseActivity activity;
    public final List<String> urls;

    public EBookPageAdapter(BaseActivity activity, List<String> urls, int startIndex) {
        this.activity = activity;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        // A null list counts as no pages, so the pager shows nothing instead of failing.
        return urls == null ? 0 : urls.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The view is added before the picture arrives and fills in when Glide finishes loading;
        // the load is tied to the activity.
        Glide.with(activity).load(urls.get(position)).into(imageView);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the ImageView that instantiateItem returned, so it can be removed
        // directly.
        container.removeView((View) object);
    }
}
