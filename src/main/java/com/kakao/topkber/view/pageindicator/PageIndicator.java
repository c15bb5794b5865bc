/*
 * Draws a page indicator through IndicatorEngine and tracks where a ViewPager is. setViewPager
 * registers this view as a page-change listener, and each callback stores the position and offset
 * and then redraws. onMeasure and onDraw read the page count from the pager's adapter each time,
 * so the count is 0 and nothing is drawn while no pager or adapter is set.
 */
package com.kakao.topkber.view.pageindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager 的页码指示器：跟随 ViewPager 的滑动重绘，画法由 IndicatorEngine 决定。
 */
public class PageIndicator extends View implements ViewPager.OnPageChangeListener {

    /**
     * Used until setEngine replaces it.
     */
    private IndicatorEngine engine = new IndicatorEngine();
    private ViewPager viewPager;
    private int position;
    private float offset;

    public PageIndicator(Context context) {
        super(context);
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEngine(IndicatorEngine engine) {
        this.engine = engine;
        // A new engine may want another size, so measuring runs again as well as drawing.
        requestLayout();
        invalidate();
    }

    /**
     * Follows pager from its current page. Setting another pager stops following the old one.
     */
    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            // Detaching from the old pager stops its scrolling from moving these dots.
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        viewPager.addOnPageChangeListener(this);
        // Starts at the pager's current page with no scroll fraction.
        position = viewPager.getCurrentItem();
        offset = 0;
        // The new pager may have a different page count and so need a different width.
        requestLayout();
        invalidate();
    }

    private int getCount() {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return 0;
        }
        return viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize takes the engine's size plus padding as the wanted size and lets the
        // parent's spec cap or override it.
        int width = resolveSize(engine.getWidth(getCount()) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(engine.getHeight() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws using the full view size, so the dots are centred in the view itself; padding only
        // adds to the measured size.
        engine.draw(canvas, getWidth(), getHeight(), getCount(), position, offset);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the page at the left of the two pages visible while scrolling, and
        // positionOffset is how far the next page has come in, from 0 to 1.
        this.position = position;
        this.offset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // Reached without scrolling too, e.g. by setCurrentItem(i, false).
        this.position = position;
        this.offset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
