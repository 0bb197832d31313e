/*
 * An ImageView that paints its bitmap through a BitmapShader into a rounded rectangle the size of
 * the view, in place of ImageView's own drawing. onDraw keeps the bitmap, shader and paint in
 * fields and rebuilds them only when the drawable's bitmap changes, so repeated draws reuse them.
 */
package com.obvalin.hexue.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 为图片按圆角显示
 * 圆角显示
 * 使用BitmapShader设置圆角
 */
@SuppressLint("AppCompatCustomView")
public class RoundImageViewByBitmapShader extends ImageView {
    public Shader shader;
    public Paint paint;
    public Bitmap bitmap;

    public RoundImageViewByBitmapShader(Context context) {
        super(context);
    }

    public RoundImageViewByBitmapShader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageViewByBitmapShader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RoundImageViewByBitmapShader(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Only BitmapDrawable images are supported, because the cast fails for any other drawable
        // type.
        BitmapDrawable drawable = (BitmapDrawable) getDrawable();
        // No image set yet (e.g. still loading): nothing to draw.
        if (drawable == null) {
            return;
        }

        // The shader is built from the bitmap drawn, and again when a new image is set.
        if (shader == null || bitmap != drawable.getBitmap()) {
            bitmap = drawable.getBitmap();
            // CLAMP repeats the edge pixels beyond the bitmap. The shader has no matrix, so the
            // bitmap is drawn at its own pixel size from the top-left corner, whatever the
            // scaleType.
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        }

        // super.onDraw is never called, so this rounded fill is the only thing drawn.
        paint.setShader(shader);

        //4个坐标构成一个矩形 左上角的坐标 （left, top）和右下角的坐标（right, bottom）
        canvas.drawRoundRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), 100, 100, paint);
    }
}
