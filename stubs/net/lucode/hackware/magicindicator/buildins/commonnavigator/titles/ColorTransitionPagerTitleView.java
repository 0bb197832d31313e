// Stand-in for MagicIndicator's ColorTransitionPagerTitleView: a text title whose colour moves between
// the normal colour c and the selected colour b.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.widget.TextView;

import ab.d_2;

public class ColorTransitionPagerTitleView extends TextView implements d_2 {
    private static final ArgbEvaluator EVALUATOR = new ArgbEvaluator();
    public int b;
    public int c;

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void a(int index, int totalCount) {
        setTextColor(c);
    }

    @Override
    public void b(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextColor((Integer) EVALUATOR.evaluate(enterPercent, c, b));
    }

    @Override
    public void c(int index, int totalCount) {
        setTextColor(b);
    }

    @Override
    public void d(int index, int totalCount, float leavePercent, boolean leftToRight) {
        setTextColor((Integer) EVALUATOR.evaluate(leavePercent, b, c));
    }
}
