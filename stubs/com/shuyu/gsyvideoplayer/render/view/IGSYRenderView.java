// Stand-in for GSYVideoPlayer's IGSYRenderView (the render view a player shows): only a type here.
package com.shuyu.gsyvideoplayer.render.view;

public interface IGSYRenderView {
}
