// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer: adds the title bar of the standard layout to the
// stand-in player view (GSYBaseVideoPlayer).
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvalin.hexuezaixian.R;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public abstract class StandardGSYVideoPlayer extends GSYBaseVideoPlayer {

    protected TextView mTitleTextView;
    protected ImageView mBackButton;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        mTitleTextView = findViewById(R.id.title);
        mBackButton = findViewById(R.id.back);
    }

    @Override
    public void setUp(String url, boolean cacheWithPlay, String title) {
        super.setUp(url, cacheWithPlay, title);
        mTitleTextView.setText(title);
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    // Touch gestures on the video (seek, volume, brightness): the stand-in has none to switch.
    public void setIsTouchWiget(boolean isTouchWiget) {
    }
}
