/*
 * Base for the app's drawables: it holds one fill paint, anti-aliased and opaque gray by default,
 * that subclasses draw with, and it routes alpha and color filter changes to that paint.
 */
package app.drawable;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

@SuppressWarnings({"AlibabaPreferStandardEnumMap", "AlibabaUndefineMagicConstant"})
public abstract class BaseDrawable extends Drawable {

    public Paint paint;

    public BaseDrawable() {
        this.paint = new Paint();
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setAntiAlias(true);
        this.paint.setColor(0xFFAAAAAA);
    }

    @Override
    public int getOpacity() {
        // Always reports translucent, whatever alpha the paint holds.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }

}
