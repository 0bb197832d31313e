// Stand-in for GSYVideoPlayer's scrambled render-view holder: only a type here.
package com.shuyu.gsyvideoplayer.render.view;

public class a_2 {
}
