/*
 * On every animation frame, copies the animator's animated fraction, which runs from 0 to 1, into
 * field o of the held ENDownloadView and invalidates the view so it redraws.
 */
package app.anim.listeners;

import android.animation.ValueAnimator;

import moe.codeest.enviews.ENDownloadView;

public class DownloadAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ENDownloadView view;

    public DownloadAnimatorUpdateListener(ENDownloadView downloadView) {
        this.view = downloadView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.view.o = valueAnimator.getAnimatedFraction();
        this.view.invalidate();
    }
}
