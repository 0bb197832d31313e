/*
 * Draws a twelve-spoke loading spinner whose spokes fade around the circle and whose rotation
 * steps by 30 degrees while a ValueAnimator runs. start registers this object as the update
 * listener and starts the animator. Each update snaps the animated value to a multiple of 30,
 * stores it in angle and invalidates. draw rotates the canvas by angle and stamps one cached spoke
 * path twelve times. stop removes the listeners and cancels, so a later start adds the listener
 * again.
 */
package app.drawable;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;

public class SpinnerDrawable extends BaseDrawable implements Animatable, ValueAnimator.AnimatorUpdateListener {

    public int cachedWidth = 0;

    public int cachedHeight = 0;

    /**
     * The current rotation in degrees, always a multiple of 30 from 30 up to 3600; rotating by it
     * gives the same result as rotating by its remainder after 360.
     */
    public int angle;

    public ValueAnimator animator;

    public Path path;

    public SpinnerDrawable() {
        super();
        this.path = new Path();
        this.angle = 0;
        // The value rises from 30 to 3600 over 10 s with linear timing (a null interpolator means
        // linear in ValueAnimator) and restarts forever, which is about ten turns per cycle.
        this.animator = ValueAnimator.ofInt(30, 3600);
        this.animator.setDuration(10000);
        this.animator.setInterpolator(null);
        this.animator.setRepeatCount(ValueAnimator.INFINITE);
        this.animator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    public boolean isRunning() {
        return this.animator.isRunning();
    }

    @Override
    public void start() {
        // Checking isRunning first keeps a second start call from adding the listener twice.
        if (!this.animator.isRunning()) {
            this.animator.addUpdateListener(this);
            this.animator.start();
        }
    }

    @Override
    public void stop() {
        if (this.animator.isRunning()) {
            this.animator.removeAllListeners();
            this.animator.removeAllUpdateListeners();
            this.animator.cancel();
        }
    }

    /**
     * Integer division floors the value, so 47 becomes 30 and 89 becomes 60, and the picture
     * changes only twelve times per turn; invalidateSelf then requests a redraw.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // snap the rotation to 30 degree steps
        this.angle = 30 * ((int) animation.getAnimatedValue() / 30);

        this.invalidateSelf();
    }

    @SuppressWarnings({"AlibabaUndefineMagicConstant", "ForLoopReplaceableByForEach"})
    @Override
    public void draw(Canvas canvas) {
        Rect rect = this.getBounds();
        final int contentWidth = rect.width();
        final int contentHeight = rect.height();
        // Spoke thickness is width / 22 but at least 1; for example, a width of 220 gives 10.
        final float lineWidth = Math.max(1f, (float) rect.width() / 22f);

        // With lineWidth 10 and width 220, the spoke is a bar from x 170 to 210 and 20 tall,
        // capped by circles of radius 10, so it spans x 160 to 220 at mid-height.
        if (this.cachedWidth != contentWidth || this.cachedHeight != contentHeight) {
            // build path
            this.path.reset();

            // 1.draw round, right-center
            this.path.addCircle(contentWidth - lineWidth, 0.5f * contentHeight, lineWidth, Path.Direction.CW);

            // 2.draw rect, right-center
            this.path.addRect(contentWidth - 5 * lineWidth, 0.5f * contentHeight - lineWidth, contentWidth - lineWidth, 0.5f * contentHeight + lineWidth, Path.Direction.CW);

            // 3.draw round, inner end of the rect
            this.path.addCircle(contentWidth - 5 * lineWidth, 0.5f * contentHeight, lineWidth, Path.Direction.CW);

            // update cache size
            this.cachedWidth = contentWidth;
            this.cachedHeight = contentHeight;
        }

        // save and restore keep these rotations from affecting anything drawn on this canvas
        // afterwards.
        canvas.save();
        canvas.rotate(this.angle, 0.5f * contentWidth, 0.5f * contentHeight);
        for (int i = 0; i < 12; i++) {
            // 85 up to 255; the last spoke would be 272, past the largest alpha.
            this.paint.setAlpha(Math.min(255, (5 + i) * 17));
            // The rotations add up, so spoke i sits at angle + 30(i+1) degrees: the faintest spoke
            // is 30 degrees past angle and the brightest lands back on angle itself.
            canvas.rotate(30, 0.5f * contentWidth, 0.5f * contentHeight);
            canvas.drawPath(this.path, this.paint);
        }
        canvas.restore();
    }

}
