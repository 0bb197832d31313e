/*
 * On every animation frame, stores one minus the animated fraction in field l of the held
 * ENPlayView, so the value runs from 1 down to 0, then invalidates the view.
 */
package app.anim.listeners;

import android.animation.ValueAnimator;

import moe.codeest.enviews.ENPlayView;

public class PlayAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ENPlayView view;

    public PlayAnimatorUpdateListener(ENPlayView playView) {
        this.view = playView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.view.l = 1.0f - valueAnimator.getAnimatedFraction();
        this.view.invalidate();
    }
}
