/*
 * A pager title that scales between minScale and full size as the indicator moves, in step with
 * the blend between the normal and selected colours. onEnter and onLeave get the same percent.
 * Entering therefore grows the title from minScale to 1, and leaving shrinks it from 1 to
 * minScale.
 */
package com.obvalin.hexue.view;

import android.animation.ArgbEvaluator;
import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 导航条滑动时大小变化
 */
public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {

    public float minScale = 0.9f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float percent, boolean leftToRight) {   // 实现颜色渐变
        setTextColor((Integer) new ArgbEvaluator().evaluate(percent, mNormalColor, mSelectedColor));
        // Example with minScale 0.9: a percent of 0 gives 0.9, 0.5 gives 0.95 and 1 gives 1.0.
        setScaleX(minScale + (1.0f - minScale) * percent);
        setScaleY(minScale + (1.0f - minScale) * percent);
    }

    @Override
    public void onLeave(int index, int totalCount, float percent, boolean leftToRight) {   // 实现颜色渐变
        setTextColor((Integer) new ArgbEvaluator().evaluate(percent, mSelectedColor, mNormalColor));
        // The mirror of onEnter: a percent of 0.5 gives 0.95, and 1 gives minScale.
        setScaleX(1.0f + (minScale - 1.0f) * percent);
        setScaleY(1.0f + (minScale - 1.0f) * percent);
    }

    public float getMinScale() {
        return minScale;
    }

    public void setMinScale(float minScale) {
        // Takes effect at the next onEnter or onLeave. The current scale is not changed.
        this.minScale = minScale;
    }

}
