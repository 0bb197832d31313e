/*
 * Declares a class implementing GSYVideoGLView.c_2 without adding any members.
 */
package video.render;

import com.shuyu.gsyvideoplayer.render.view.GSYVideoGLView;

public class VideoGlViewListener implements GSYVideoGLView.c_2 {
}
