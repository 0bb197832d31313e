// Stand-in for GSYVideoPlayer's GSYVideoType: the stand-in player has only the default show type (0).
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {

    public static int getShowType() {
        return 0;
    }
}
