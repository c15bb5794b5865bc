/*
 * Renders the normal ImageView drawing into an offscreen bitmap the size of the view, then paints
 * a circle filled from that bitmap. Because of this, scaleType, padding and the image matrix all
 * still apply. The bitmap is reused between frames and rebuilt only when the view's size changes.
 */
package com.kakao.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片（头像）：按 ImageView 原本的缩放方式画出图片，再裁成以控件中心为圆心、短边为直径的圆。
 */
public class RoundImageView extends ImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap buffer;
    private Canvas bufferCanvas;

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (getDrawable() == null || width == 0 || height == 0) {
            return;
        }
        // ARGB_8888 takes 4 bytes per pixel, so a 200 by 200 view holds 160,000 bytes here.
        if (buffer == null || buffer.getWidth() != width || buffer.getHeight() != height) {
            buffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bufferCanvas = new Canvas(buffer);
        }
        // Cleared every frame, or the previous image would show through transparent areas.
        buffer.eraseColor(Color.TRANSPARENT);
        super.onDraw(bufferCanvas);
        paint.setShader(new BitmapShader(buffer, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The buffer and the view share coordinates, so the shader maps each circle pixel to the
        // same spot; a 200 by 120 view gives centre (100, 60) and radius 60.
        canvas.drawCircle(width / 2.0F, height / 2.0F, Math.min(width, height) / 2.0F, paint);
    }
}
