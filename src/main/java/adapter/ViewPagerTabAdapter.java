/*
 * Builds MagicIndicator title tabs from a list of strings and ties them directly to a ViewPager.
 * Tapping a tab sets the pager's current item, and the navigator's selected and deselected
 * callbacks recolour the title and show or hide its image. No listener is told of the tap, and the
 * click handler calls viewPager without a check, so the viewPager passed in must not be null.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.obvalin.hexuezaixian.R;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class ViewPagerTabAdapter extends CommonNavigatorAdapter {

    public Context context;
    public List<String> titles;
    public ViewPager viewPager;

    public ViewPagerTabAdapter(Context context, List<String> titles, ViewPager viewPager) {
        this.context = context;
        this.titles = titles;
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        // Null titles give zero tabs.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // No indicator shape is drawn, so the title colour and image alone mark the current page.
        return null;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int position) {
        final CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
        // Inflated without a parent and placed into the title view by setContentView.
        View indicatorItemView = LayoutInflater.from(context).inflate(R.layout.item_mi_common, null);
        ImageView indicatorImg = indicatorItemView.findViewById(R.id.iv_item_mi_course);
        TextView indicatorTv = indicatorItemView.findViewById(R.id.tv_item_mi_course);
        indicatorItemView.findViewById(R.id.ll_item_mi_course);
        // position must be below titles.size(), which is the count reported by getCount.
        indicatorTv.setText(titles.get(position));
        commonPagerTitleView.setContentView(indicatorItemView);
        commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onDeselected(int index, int totalCount) {
                indicatorTv.setTextColor(ViewPagerTabAdapter.this.context.getResources().getColor(R.color.tv_color_66));
                // Deselected: grey tv_color_66 and the image INVISIBLE, which keeps its space.
                // onSelected below sets tv_color_blue and shows the image again.
                indicatorImg.setVisibility(View.INVISIBLE);

            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

            }

            @Override
            public void onSelected(int index, int totalCount) {
                indicatorTv.setTextColor(ViewPagerTabAdapter.this.context.getResources().getColor(R.color.tv_color_blue));
                indicatorImg.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

            }
        });

        commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the index captured when this title was built, so it equals the tab's
                // page index.
                viewPager.setCurrentItem(position);
            }
        });
        return commonPagerTitleView;
    }
}
