// Stand-in for GSYVideoPlayer's player callbacks: only the one the stand-in player has a moment for.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {

    void onPrepared(String url, Object... objects);
}
