/*
 * Extends the GSY standard video player with its own layout, in which the start button image
 * follows the player state and clicks on it go to a StartPauseClickListener built with this
 * player. init looks up the catalog and start buttons in the layout named by getLayoutId.
 * resolveUIState then switches the start button image on each state change that the superclass
 * reports. Both the shrink and the enlarge actions use the same rotate image.
 */
package com.obvalin.hexue.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.obvalin.hexuezaixian.R;

import listener.StartPauseClickListener;

public class ContentsListVideoPlayer extends StandardGSYVideoPlayer {
    public static final int DEFAULT_VALUE = 0;
    public ImageView catalogButton;
    public ImageView startButton;

    public ContentsListVideoPlayer(Context context) {
        super(context);
    }

    public ContentsListVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 找到目录按钮和开始按钮，并为开始按钮设置点击监听
     * @param context
     */
    @Override
    public void init(final Context context) {
        // The lookups below depend on the views that the superclass has attached from getLayoutId,
        // so this call has to come first.
        super.init(context);
        catalogButton = findViewById(R.id.iv_contents_list_catalog);

        startButton = findViewById(R.id.iv_contents_list_start);
        startButton.setOnClickListener(new StartPauseClickListener(this));
    }

    @Override
    public int getLayoutId() {
        // This layout must contain iv_contents_list_catalog and iv_contents_list_start, or init
        // gets null views.
        return R.layout.contents_list_video;
    }

    @Override
    public void resolveUIState(int state) {
        // The superclass updates its own widgets first, and this override only adds the start
        // button image on top of that.
        super.resolveUIState(state);
        switch (state) {
            // Only playing shows the pause image; every other state falls through to the start
            // image.
            case CURRENT_STATE_PLAYING: // 正在播放
                startButton.setImageResource(R.mipmap.contents_list_pause);
                break;
            default: // 其他状态下，都显示开始按钮
                startButton.setImageResource(R.mipmap.contents_list_start);
                break;
        }
    }

    /**
     * Returns the catalog button so callers can attach their own handling to it. The value is null
     * until init has run.
     */
    public ImageView getCataLogButton (){
        return catalogButton;
    }

    @Override
    public int getShrinkImageRes() {
        return R.mipmap.contents_list_rotate;
    }

    @Override
    public int getEnlargeImageRes() {
        // 放大按钮也使用缩小按钮的图片
        return getShrinkImageRes();
    }
}
