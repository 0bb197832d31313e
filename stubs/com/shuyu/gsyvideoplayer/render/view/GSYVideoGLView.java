// Stand-in for GSYVideoPlayer's GL render view: only the outer type of its listener c_2 here.
package com.shuyu.gsyvideoplayer.render.view;

public class GSYVideoGLView {

    public interface c_2 {
    }
}
