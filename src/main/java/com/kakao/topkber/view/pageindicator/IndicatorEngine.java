/*
 * Sizes and draws a row of dots for a page indicator. The caller measures with getWidth and
 * getHeight, then calls draw each frame with the page count, the current page and the scroll
 * fraction. Sizes are fixed at construction from the system display density.
 */
package com.kakao.topkber.view.pageindicator;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 指示器的画法：每页一个圆点，当前页的点用选中色，翻页时选中点随滑动从一个点移到下一个点。
 */
public class IndicatorEngine {

    private static final int NORMAL_COLOR = 0xFFDDDDDD;
    private static final int SELECTED_COLOR = 0xFFFF7933;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    /**
     * Distance between the centres of two neighbouring dots.
     */
    private final float spacing;

    public IndicatorEngine() {
        float density = Resources.getSystem().getDisplayMetrics().density;
        // The dot radius is 3 dp and the space between centres is 12 dp, both converted to pixels
        // once here.
        radius = 3 * density;
        spacing = 12 * density;
    }

    /**
     * Width needed for count dots, e.g. 3 dots at density 3 need 2 * 36 + 18 = 90 px.
     */
    int getWidth(int count) {
        // The added 1 px stops the cast to int from cutting off the last fraction of a dot; no
        // dots need no width.
        return count <= 0 ? 0 : (int) ((count - 1) * spacing + radius * 2 + 1);
    }

    int getHeight() {
        return (int) (radius * 2 + 1);
    }

    /**
     * Draws the dots centred in width x height; offset is how far the pager has moved from
     * position towards the next page (0 to 1).
     */
    void draw(Canvas canvas, int width, int height, int count, int position, float offset) {
        if (count <= 0) {
            return;
        }
        // x of the first dot's centre: width 90 with 3 dots at density 3 gives (90 - 72) / 2 = 9,
        // which equals the radius, so the row fills the width exactly.
        float left = (width - (count - 1) * spacing) / 2;
        float cy = height / 2f;
        paint.setColor(NORMAL_COLOR);
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * spacing, cy, radius, paint);
        }
        paint.setColor(SELECTED_COLOR);
        // Drawn over the grey row at a fractional position: position 1 with offset 0.5 puts it
        // halfway between the second and third dots.
        canvas.drawCircle(left + (position + offset) * spacing, cy, radius, paint);
    }
}
