// Stand-in for GSYVideoPlayer's OrientationUtils: no rotation sensor; resolveByClick turns the activity
// between portrait and landscape and swaps the player's full-screen icon.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class OrientationUtils {

    private final Activity activity;
    private final GSYBaseVideoPlayer player;
    private int screenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    public OrientationUtils(Activity activity, GSYBaseVideoPlayer player) {
        this.activity = activity;
        this.player = player;
    }

    public void resolveByClick() {
        boolean toLandscape = screenType == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        screenType = toLandscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        activity.setRequestedOrientation(screenType);
        player.getFullscreenButton().setImageResource(toLandscape ? player.getShrinkImageRes() : player.getEnlargeImageRes());
    }

    public int getScreenType() {
        return screenType;
    }

    // No sensor listener to release.
    public void releaseListener() {
    }
}
