// Stand-in for MagicIndicator's CommonPagerTitleView: a tab title made of any content view, passing its state to its listener.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import ab.d_2;

public class CommonPagerTitleView extends FrameLayout implements d_2 {
    private b_2 listener;

    public CommonPagerTitleView(Context context) {
        super(context);
    }

    public void setContentView(View contentView) {
        removeAllViews();
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnPagerTitleChangeListener(b_2 listener) {
        this.listener = listener;
    }

    @Override
    public void a(int index, int totalCount) {
        if (listener != null) listener.a(index, totalCount);
    }

    @Override
    public void b(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (listener != null) listener.b(index, totalCount, enterPercent, leftToRight);
    }

    @Override
    public void c(int index, int totalCount) {
        if (listener != null) listener.c(index, totalCount);
    }

    @Override
    public void d(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (listener != null) listener.d(index, totalCount, leavePercent, leftToRight);
    }

    // deselected (a), entering (b), selected (c), leaving (d)
    public interface b_2 {
        void a(int index, int totalCount);

        void b(int index, int totalCount, float enterPercent, boolean leftToRight);

        void c(int index, int totalCount);

        void d(int index, int totalCount, float leavePercent, boolean leftToRight);
    }
}
