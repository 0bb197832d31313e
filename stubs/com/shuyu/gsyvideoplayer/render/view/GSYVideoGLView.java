// Stand-in for GSYVideoPlayer's GL render view: only the outer type of its listener c_2 here.
package com.shuyu.gsyvideoplayer.render.view;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class GSYVideoGLView extends GLSurfaceView {

    public GSYVideoGLView(Context context) {
        super(context);
    }

    public interface c_2 {
    }
}
