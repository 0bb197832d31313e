/*
 * Supplies title tabs for a MagicIndicator navigator from a list of strings, using the
 * item_mi_common layout. Selection is shown only by the title's colour and its image, which change
 * when the navigator reports a tab selected or deselected. A tap updates the MagicIndicator first
 * and then calls the TabClickListener with the same position. That listener is the only outside
 * code told of the tap.
 */
package adapter;

import android.content.Context;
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

public class TabIndicatorAdapter extends CommonNavigatorAdapter {

    public Context context;
    public List<String> titles;
    public MagicIndicator indicator;
    public TabClickListener listener;

    public TabIndicatorAdapter(Context context, List<String> titles, MagicIndicator indicator,TabClickListener listener) {
        this.context = context;
        this.titles = titles;
        this.indicator = indicator;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null titles list reports zero tabs.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Returning null means no indicator shape is drawn.
        return null;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int position) {
        final CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
        // Inflated without a parent; setContentView below places it inside the title view.
        View indicatorItemView = LayoutInflater.from(context).inflate(R.layout.item_mi_common, null);
        ImageView indicatorImg = indicatorItemView.findViewById(R.id.iv_item_mi_course);
        TextView indicatorTv = indicatorItemView.findViewById(R.id.tv_item_mi_course);
        // position stays below getCount, so titles.get stays in range.
        indicatorTv.setText(titles.get(position));
        commonPagerTitleView.setContentView(indicatorItemView);
        // Only onDeselected and onSelected restyle the title: onDeselected restores grey text and
        // hides the image, and onSelected sets blue text and shows it.
        commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onDeselected(int index, int totalCount) {
                indicatorTv.setTextColor(TabIndicatorAdapter.this.context.getResources().getColor(R.color.tv_color_66));
                // INVISIBLE keeps the image's space, so the tab's width does not change between
                // states.
                indicatorImg.setVisibility(View.INVISIBLE);

            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
            }

            @Override
            public void onSelected(int index, int totalCount) {
                indicatorTv.setTextColor(TabIndicatorAdapter.this.context.getResources().getColor(R.color.tv_color_blue));
                indicatorImg.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
            }
        });

        commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each target is skipped when null, and position is the value this view was built
                // for.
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
