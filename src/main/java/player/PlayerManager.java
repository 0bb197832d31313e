package player;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

public class PlayerManager {
    // Stops and frees the video player when the study screen closes.
    public static void release() {
        GSYVideoManager.releaseAllVideos();
    }
}
