/*
 * Turns any Drawable into a Bitmap, either by reusing a BitmapDrawable's own bitmap or by
 * rendering other drawables onto a new one.
 */
package com.kakao.common.input;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * 图片转换。
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * BitmapDrawable 直接取其 Bitmap；其他 Drawable 按固有尺寸画到新的 ARGB_8888 Bitmap 上（没有固有尺寸时按 1x1）。
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // The returned bitmap is the drawable's own, so a caller that changes or recycles it also
        // affects the drawable.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A drawable without an intrinsic size reports -1; max turns that into 1, so createBitmap
        // never gets a non-positive size.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The new bounds stay on the drawable after this method returns.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
