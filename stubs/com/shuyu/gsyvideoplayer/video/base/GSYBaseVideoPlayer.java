// Stand-in for GSYVideoPlayer's player view: it renders nothing; it keeps URL, title and play state and
// calls resolveUIState on every change of state; the playing itself is GSYVideoManager's.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obvalin.hexuezaixian.R;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/**
 * clickStartIcon moves between normal, playing and paused; each change goes through setStateAndUi
 * so a subclass's resolveUIState sees it.
 */
public abstract class GSYBaseVideoPlayer extends FrameLayout {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;

    protected int mCurrentState = -1;
    protected String mUrl;
    protected String mTitle;
    protected ImageView mFullscreenButton;
    protected VideoAllCallBack mVideoAllCallBack;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public abstract int getLayoutId();

    public abstract int getShrinkImageRes();

    public abstract int getEnlargeImageRes();

    public void init(Context context) {
        View.inflate(context, getLayoutId(), this);
        mFullscreenButton = findViewById(R.id.fullscreen);
        mFullscreenButton.setImageResource(getEnlargeImageRes());
    }

    protected void resolveUIState(int state) {
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        resolveUIState(state);
    }

    public void setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mTitle = title;
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    /**
     * Unlike GSYVideoPlayer, where preparing is asynchronous and passes through a preparing state,
     * onPrepared is called at once here and the state goes straight to playing.
     */
    public void startPlayLogic() {
        GSYVideoManager.instance().prepare(this);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
        }
        setStateAndUi(CURRENT_STATE_PLAYING);
    }

    public void clickStartIcon() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume(false);
        } else {
            startPlayLogic();
        }
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            GSYVideoManager.instance().pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    // The manager keeps the position at pause, so seek or not, playing goes on from there.
    public void onVideoResume(boolean seek) {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            GSYVideoManager.instance().start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    public void seekTo(long position) {
        GSYVideoManager.instance().seekTo(position);
    }

    public void onCompletion() {
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    // No separate full-screen player here: the current player is this one.
    public GSYBaseVideoPlayer getCurrentPlayer() {
        return this;
    }

    public GSYVideoViewBridge getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }
}
