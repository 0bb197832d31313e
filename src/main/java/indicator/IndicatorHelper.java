package indicator;

import androidx.viewpager.widget.ViewPager;

import app.core.TabClickListener;

import net.lucode.hackware.magicindicator.MagicIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Tab titles and tab listeners for the tab bars, and keeping a tab bar on the page of its pager.
 */
public class IndicatorHelper {

    public static abstract class OnTabSelectListener extends TabClickListener {
    }

    // Selects the indicator's tab when the pager turns to its page.
    public static class IndicatorPageListener implements ViewPager.OnPageChangeListener {
        public final MagicIndicator indicator;

        public IndicatorPageListener(MagicIndicator indicator) {
            this.indicator = indicator;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            indicator.onPageSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    public static List<String> asList(String... titles) {
        return new ArrayList<>(Arrays.asList(titles));
    }

    public static void bind(MagicIndicator indicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new IndicatorPageListener(indicator));
    }
}
