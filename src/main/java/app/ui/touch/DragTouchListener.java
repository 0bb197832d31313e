/*
 * Lets the user drag a video player by rewriting its left and top margins as the finger moves; its
 * layout params must be FrameLayout.LayoutParams. ACTION_DOWN records the press point and the
 * finger's offset from the current margins. ACTION_MOVE applies that offset and clamps the result.
 * ACTION_UP decides whether the gesture was a drag.
 */
package app.ui.touch;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * 拖动事件监听辅助类
 *
 */
public class DragTouchListener implements View.OnTouchListener {

    public int maxX;                  //左边距上限
    public int maxY;                  //上边距上限
    public int offsetX, offsetY;
    public int downRawX, downRawY;

    public GSYBaseVideoPlayer player; //拖动的View对象

    public DragTouchListener(GSYBaseVideoPlayer player, int maxX, int maxY) {
        this.maxX = maxX;
        this.maxY = maxY;
        this.player = player;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //获得触摸点坐标
        final int rawX = (int) event.getRawX();
        final int rawY = (int) event.getRawY();
        //位移距离
        int dx;
        int dy;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: //单点触摸
                downRawX = rawX;
                downRawY = rawY;
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) player.getLayoutParams();

                // Keeps the finger's position relative to the player's corner so the player does
                // not jump under the finger. For example, a press at x 300 with leftMargin 100
                // gives offsetX 200.
                offsetX = rawX - layoutParams.leftMargin;
                offsetY = rawY - layoutParams.topMargin;
                break;
            case MotionEvent.ACTION_UP: //单点松开
                dy = Math.abs(downRawY - rawY);
                dx = Math.abs(downRawX - rawX);
                //移动位置不大时，当点击事件处理
                if (dy >= 5 || dx >= 5) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE: //移动
                FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) player.getLayoutParams();

                // Continuing the example, moving to x 450 gives leftMargin 250, which becomes 200
                // if maxX is 200. Upper limits are checked before 0, so a negative max still ends
                // at 0.
                layoutParams1.leftMargin = rawX - offsetX;
                layoutParams1.topMargin = rawY - offsetY;
                if (layoutParams1.leftMargin >= this.maxX) {
                    layoutParams1.leftMargin = this.maxX;
                }
                if (layoutParams1.topMargin >= this.maxY) {
                    layoutParams1.topMargin = this.maxY;
                }
                if (layoutParams1.leftMargin <= 0) {
                    layoutParams1.leftMargin = 0;
                }
                if (layoutParams1.topMargin <= 0) {
                    layoutParams1.topMargin = 0;
                }

                player.setLayoutParams(layoutParams1);
                break;

        }
        // Returning false lets the view's own touch handling run for down, move and short
        // releases.
        return false;
    }
}
