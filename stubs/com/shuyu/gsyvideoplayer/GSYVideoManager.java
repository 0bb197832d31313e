// Stand-in for GSYVideoPlayer's GSYVideoManager, the one media player: it decodes nothing; it keeps
// whether it plays and the position, which runs with the clock while playing.
package com.shuyu.gsyvideoplayer;

import android.os.SystemClock;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

public class GSYVideoManager implements GSYVideoViewBridge {

    private static GSYVideoManager videoManager;

    private boolean playing;
    private long position;
    private long startedAt;
    private GSYBaseVideoPlayer listener;

    public static synchronized GSYVideoManager instance() {
        if (videoManager == null) {
            videoManager = new GSYVideoManager();
        }
        return videoManager;
    }

    // Stops playback and returns the player that showed it to its normal state.
    public static void releaseAllVideos() {
        GSYVideoManager manager = instance();
        GSYBaseVideoPlayer player = manager.listener;
        manager.listener = null;
        manager.playing = false;
        manager.position = 0;
        if (player != null) {
            player.onCompletion();
        }
    }

    // Plays from the start for player; a player showing another video before goes back to normal.
    public void prepare(GSYBaseVideoPlayer player) {
        if (listener != null && listener != player) {
            listener.onCompletion();
        }
        listener = player;
        position = 0;
        playing = false;
        start();
    }

    public void start() {
        if (!playing) {
            startedAt = SystemClock.uptimeMillis();
            playing = true;
        }
    }

    public void pause() {
        position = getCurrentPosition();
        playing = false;
    }

    public void seekTo(long position) {
        this.position = position;
        startedAt = SystemClock.uptimeMillis();
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    // Milliseconds.
    @Override
    public long getCurrentPosition() {
        return playing ? position + SystemClock.uptimeMillis() - startedAt : position;
    }
}
