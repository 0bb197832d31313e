/*
 * Draws a filled downward arrow that scales to its bounds, using the paint inherited from
 * BaseDrawable. It builds the outline once for each size and reuses it on later draws while the
 * width and height stay the same.
 */
package app.drawable;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

public class ArrowDrawable extends BaseDrawable {

    /**
     * This holds the size the cached path was built for. Starting at 0 makes the first draw with
     * nonzero bounds build the path; 0x0 bounds never build it, so an empty path is drawn.
     */
    public int cachedWidth = 0;

    public int cachedHeight = 0;

    public Path path;

    public ArrowDrawable() {
        super();
        this.path = new Path();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect rect = this.getBounds();
        final int contentWidth = rect.width();
        final int contentHeight = rect.height();

        if (this.cachedWidth != contentWidth || this.cachedHeight != contentHeight) {
            // size constants
            final int baseWidth = 225;
            final int baseArrowHeight = 30;

            // calc args
            int arrowHeight = baseArrowHeight * contentWidth / baseWidth;
            // offsets along the 45 degree sides
            float cornerOffset = arrowHeight * 0.70710677f;
            // 0.70710677 is cos 45 degrees. For arrowHeight 30, cornerOffset is about 21.2 and
            // slopeOffset about 42.4, which keeps each wing strip arrowHeight thick across its 45
            // degree edges.
            float slopeOffset = arrowHeight / 0.70710677f;

            // build path
            this.path.reset();

            // downward arrow, tip at bottom center
            this.path.moveTo(0.5f * contentWidth, contentHeight);
            // The outline runs from the tip to the left wing point, the inner wing corner, up the
            // left side of the shaft to the top, across, and back down the mirrored right side.
            this.path.lineTo(0f, 0.5f * contentHeight);
            this.path.lineTo(cornerOffset, 0.5f * contentHeight - cornerOffset);
            this.path.lineTo(0.5f * contentWidth - 0.5f * arrowHeight, contentHeight - slopeOffset - 0.5f * arrowHeight);
            this.path.lineTo(0.5f * contentWidth - 0.5f * arrowHeight, 0f);
            this.path.lineTo(0.5f * contentWidth + 0.5f * arrowHeight, 0f);
            this.path.lineTo(0.5f * contentWidth + 0.5f * arrowHeight, contentHeight - slopeOffset - 0.5f * arrowHeight);
            this.path.lineTo(contentWidth - cornerOffset, 0.5f * contentHeight - cornerOffset);
            this.path.lineTo(contentWidth, 0.5f * contentHeight);
            this.path.close();

            // update cache size
            this.cachedWidth = contentWidth;
            this.cachedHeight = contentHeight;
        }

        // The cached path is drawn on every call, whether or not it was rebuilt.
        canvas.drawPath(this.path, this.paint);
    }

}
