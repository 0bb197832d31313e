// Stand-in for GSYVideoPlayer's GSYVideoType: the stand-in player has only the default show type.
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {

    public static final int SCREEN_TYPE_DEFAULT = 0;

    public static int getShowType() {
        return SCREEN_TYPE_DEFAULT;
    }
}
