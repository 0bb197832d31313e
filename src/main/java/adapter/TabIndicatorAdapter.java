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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

/**
 * Builds one title view per entry in titles. A click first moves the indicator, then notifies the
 * listener with the same position.
 */
public class TabIndicatorAdapter extends ab.a_2 {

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
    public int a() {
        return titles == null ? 0 : titles.size();
    }

    @Override
    public ab.c_2 b(Context context) {
        // Returns null, so only title views are supplied. Selection is shown by each title's own
        // image.
        return null;
    }

    @Override
    public ab.d_2 c(Context context, int position) {
        final CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
        View indicatorItemView = LayoutInflater.from(context).inflate(R.layout.item_mi_common, null);
        ImageView indicatorImg = indicatorItemView.findViewById(R.id.iv_item_mi_course);
        TextView indicatorTv = indicatorItemView.findViewById(R.id.tv_item_mi_course);
        // position must be below titles.size(). The count comes from the same list.
        indicatorTv.setText(titles.get(position));
        commonPagerTitleView.setContentView(indicatorItemView);
        // Only a and c restyle the title: a restores grey text and hides the image, and c sets
        // blue text and shows it.
        commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.b_2() {
            @Override
            public void a(int i, int i1) {
                indicatorTv.setTextColor(TabIndicatorAdapter.this.context.getResources().getColor(R.color.tv_color_66));
                // INVISIBLE rather than GONE keeps the image's space, so the tab does not change
                // size when its selection changes.
                indicatorImg.setVisibility(View.INVISIBLE);

            }

            @Override
            public void b(int i, int i1, float v, boolean b) {
            }

            @Override
            public void c(int i, int i1) {
                indicatorTv.setTextColor(TabIndicatorAdapter.this.context.getResources().getColor(R.color.tv_color_blue));
                indicatorImg.setVisibility(View.VISIBLE);
            }

            @Override
            public void d(int i, int i1, float v, boolean b) {
            }
        });

        commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // indicator and listener may each be null, and each is skipped on its own.
                if (indicator != null) {
                    indicator.a(position);
                }
                if (listener != null) {
                    listener.onTabClick(position);
                }

            }
        });
        return commonPagerTitleView;
    }
}
