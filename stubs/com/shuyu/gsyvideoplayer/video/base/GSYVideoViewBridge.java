// Stand-in for GSYVideoPlayer's bridge to the media player (GSYVideoManager).
package com.shuyu.gsyvideoplayer.video.base;

public interface GSYVideoViewBridge {

    boolean isPlaying();

    long getCurrentPosition();
}
