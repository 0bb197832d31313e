/*
 * Once the animation it listens to ends, this listener sets field b of the held ENDownloadView to
 * 1. It then passes that view to the static ENDownloadView.a, in that order.
 */
package app.anim.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import moe.codeest.enviews.ENDownloadView;

public class DownloadAnimatorEndListener extends AnimatorListenerAdapter {
    public final ENDownloadView view;

    public DownloadAnimatorEndListener(ENDownloadView downloadView) {
        this.view = downloadView;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        ENDownloadView downloadView = this.view;
        downloadView.b = 1;
        ENDownloadView.a(downloadView);
    }
}
