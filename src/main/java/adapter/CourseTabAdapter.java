/*
 * Builds the tab titles for a MagicIndicator navigator, one per string in titles. Each title view
 * inflates item_mi_course and restyles itself when the navigator reports it selected or
 * deselected. A tap first moves the indicator's selection to that tab and then tells the
 * TabClickListener, so the indicator and the listener see the same position. getIndicator supplies
 * no indicator, so the title styling alone marks the current tab.
 */
package adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.TabClickListener;

import com.obvalin.hexuezaixian.R;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class CourseTabAdapter extends CommonNavigatorAdapter {

    public Context context;
    public List<String> titles;
    public MagicIndicator indicator;
    public TabClickListener listener;

    public CourseTabAdapter(Context context, List<String> titles, MagicIndicator indicator, TabClickListener listener) {
        this.context = context;
        this.titles = titles;
        this.indicator = indicator;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null titles list counts as zero tabs, so the navigator asks for no title views.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // No pager indicator shape is drawn under the titles.
        return null;
    }

    @Override
    public IPagerTitleView getTitleView(final Context context, final int position) {
        CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
        // Inflated with no parent; setContentView below makes the CommonPagerTitleView its
        // container.
        View indicatorItemView = LayoutInflater.from(context).inflate(R.layout.item_mi_course, null);
        final ImageView indicatorImg = indicatorItemView.findViewById(R.id.iv_item_mi_course);
        // Both views are final so the anonymous listener below can restyle this tab's own views.
        final TextView indicatorTv = indicatorItemView.findViewById(R.id.tv_item_mi_course);
        indicatorTv.setText(titles.get(position));
        commonPagerTitleView.setContentView(indicatorItemView);
        commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onDeselected(int index, int totalCount) {
                // Every property onSelected changes (colour, typeface, size, image) is reset here. If any
                // were left out, a deselected tab would keep its selected look.
                indicatorTv.setTextColor(CourseTabAdapter.this.context.getResources().getColor(R.color.tv_color_66));
                indicatorTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                indicatorTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                indicatorImg.setVisibility(View.INVISIBLE);

            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
            }

            @Override
            public void onSelected(int index, int totalCount) {
                // Selected look: course_selected colour, bold, 17sp and the image visible.
                // Deselected is tv_color_66, normal, 15sp and the image INVISIBLE, which keeps its
                // space.
                indicatorTv.setTextColor(CourseTabAdapter.this.context.getResources().getColor(R.color.course_selected));
                indicatorTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                indicatorTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                indicatorImg.setVisibility(View.VISIBLE);

            }

            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

            }
        });

        commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each target is optional: with a null indicator only the listener hears the tap,
                // and with a null listener only the indicator moves. position is the value
                // captured when this view was built.
                if (indicator != null) {
                    indicator.onPageSelected(position);
                }
                if (listener != null) {
                    listener.onTabClick(position);
                }

            }
        });
        return commonPagerTitleView;
    }
}
