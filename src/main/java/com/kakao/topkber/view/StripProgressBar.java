/*
 * Draws a filled bar with rounded ends from the left edge, its width scaled to progress out of
 * 100. setProgress stores the value and schedules a redraw. onDraw rebuilds the bounds and the
 * paint on every pass.
 */
package com.kakao.topkber.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 이 Class 는 진행률에 따라 너비가 변하는 둥근 띠 모양의 진행 표시 View 입니다.
 */
public class StripProgressBar extends View {

    private static final int maxProgress = 100;
    private int progress = 0;
    private Rect bounds;

    public StripProgressBar(Context context) {
        super(context);
    }

    public StripProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StripProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        bounds = new Rect(0, 0, getMeasuredWidth(), getMeasuredHeight());

        Paint p = new Paint();
        p.setStyle(Paint.Style.FILL);
        p.setColor(Color.argb(255, 217, 169, 98));
        p.setAntiAlias(true);

        // 진행률만큼 둥근 막대를 그린다.
        float right = bounds.right;
        // right is a float, so the division keeps fractions: a width of 300 and progress of 40
        // give 300 / 100 * 40 = 120. The corner radius is half the height in integer division, so
        // the ends are semicircles; a height of 15 gives a radius of 7.
        canvas.drawRoundRect(new RectF(bounds.left, bounds.top, right / maxProgress * progress, bounds.bottom), (bounds.bottom - bounds.top) / 2, (
          bounds.bottom - bounds.top) / 2, p);
    }

    /**
     * postInvalidate, unlike invalidate, may be called off the UI thread, so progress can be set
     * from a worker thread.
     */
    public synchronized void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }
}
