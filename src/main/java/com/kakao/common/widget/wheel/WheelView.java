/*
 * A vertical picker view whose state is currentItem plus scrollingOffset, a pixel shift smaller
 * than one item. Drags go through GestureDetector into doScroll, which moves currentItem by whole
 * items and keeps the remainder as offset. Flings and snap-backs drive a Scroller, and a posted
 * Runnable turns its positions into doScroll deltas every 16 ms. When movement stops with an
 * offset left over, justify scrolls to the nearest whole item. setAdapter stops any running scroll
 * and clears the offset.
 */
package com.kakao.common.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

/**
 * 竖向滚轮：中间一行为当前选中项，上下各显示若干项。手指拖动或快速滑动后停在最近的一项上。
 */
public class WheelView extends View {
    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    private static final float DEFAULT_TEXT_SIZE_DP = 16.0F;
    /**
     * 每项文字上下的留白（dp）。
     */
    private static final float ITEM_PADDING_DP = 10.0F;
    private static final int CENTER_TEXT_COLOR = 0xFF333333;
    private static final int ITEM_TEXT_COLOR = 0xFF999999;
    private static final int LINE_COLOR = 0xFFDDDDDD;
    /**
     * 回弹到整项位置的时长（毫秒）。
     */
    private static final int JUSTIFY_DURATION = 200;

    private WheelAdapter<?> adapter;
    private int currentItem = 0;
    /**
     * Also sets the measured height, which is the item height times this count.
     */
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private boolean cyclic = false;
    /**
     * Kept in pixels; the item height is textSize plus twice itemPadding.
     */
    private int textSize;
    private int itemPadding;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();

    /**
     * 内容相对当前项的竖直偏移（像素），向下拖为正；绝对值不超过一项的高度。
     */
    private int scrollingOffset;
    private boolean scrolling;
    /**
     * The last Scroller Y seen by scrollTask; differences between successive values become
     * doScroll deltas.
     */
    private int lastScrollY;
    private GestureDetector gestureDetector;
    private Scroller scroller;

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All constructors share this; attrs are never read here, so sizes come only from the dp
     * defaults and the setters.
     */
    private void init(Context context) {
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_TEXT_SIZE_DP,
                context.getResources().getDisplayMetrics());
        itemPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ITEM_PADDING_DP,
                context.getResources().getDisplayMetrics());
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);
        linePaint.setColor(LINE_COLOR);
        linePaint.setStrokeWidth(1);
        scroller = new Scroller(context, new DecelerateInterpolator());
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // 按下即停住正在进行的滚动
                if (scrolling) {
                    // Removing the posted task as well stops a pending frame from moving the wheel
                    // after the finger lands.
                    scroller.forceFinished(true);
                    removeCallbacks(scrollTask);
                    scrolling = false;
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                scrolling = true;
                // distanceY is the old position minus the new one, so negating it gives the
                // downward finger movement that doScroll expects.
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling works in absolute pixels starting at currentItem * itemHeight + offset;
                // scrollTask feeds the differences to doScroll, and a falling Y moves toward lower
                // items.
                lastScrollY = currentItem * getItemHeight() + scrollingOffset;
                // Non-cyclic bounds are 0 to count * itemHeight; cyclic uses half of
                // Integer.MAX_VALUE each way, which leaves the fling practically unbounded.
                int maxY = cyclic ? Integer.MAX_VALUE / 2 : getItemsCount() * getItemHeight();
                int minY = cyclic ? -maxY : 0;
                scroller.fling(0, lastScrollY, 0, (int) -velocityY / 2, 0, 0, minY, maxY);
                startScrollAnimation();
                return true;
            }
        });
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        // The offset is cleared so the old position does not carry over, and currentItem is
        // clamped to the new count: 7 with a 3-item adapter becomes 2, and an empty adapter gives
        // 0.
        this.adapter = adapter;
        scroller.forceFinished(true);
        removeCallbacks(scrollTask);
        scrolling = false;
        scrollingOffset = 0;
        if (currentItem >= getItemsCount()) {
            currentItem = Math.max(getItemsCount() - 1, 0);
        }
        requestLayout();
        invalidate();
    }

    public WheelAdapter<?> getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 越界的下标：循环时取模，不循环时忽略。
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // Example with count 5: -1 gives ((-1 % 5) + 5) % 5 = 4, and 7 gives 2.
            index = ((index % count) + count) % count;
        }
        // Setting the index that is already current leaves any partial offset in place.
        if (index != currentItem) {
            currentItem = index;
            scrollingOffset = 0;
            invalidate();
        }
    }

    /**
     * 设置是否首尾相接。
     */
    public void setCyclic(boolean cyclic) {
        // currentItem and the offset are kept when cyclic changes.
        this.cyclic = cyclic;
        invalidate();
    }

    /**
     * 同时显示的项数（含选中项）。
     */
    public void setVisibleItems(int count) {
        this.visibleItems = count;
        requestLayout();
        invalidate();
    }

    /**
     * 文字大小，单位像素。
     */
    public void setTEXT_SIZE(int size) {
        // The item height follows textSize, so this also changes the measured height.
        this.textSize = size;
        textPaint.setTextSize(size);
        requestLayout();
        invalidate();
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int getItemHeight() {
        // Example: 16 dp text and 10 dp padding at density 2 give 32 + 40 = 72 px per item.
        return textSize + itemPadding * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxTextWidth = 0;
        // The width fits the widest item text plus padding on each side; with no items it is only
        // the padding.
        for (int i = 0; i < getItemsCount(); i++) {
            String text = adapter.getItemText(i);
            if (text != null) {
                maxTextWidth = Math.max(maxTextWidth, (int) Math.ceil(textPaint.measureText(text)));
            }
        }
        int width = resolveSize(maxTextWidth + itemPadding * 2 + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        // resolveSize gives the desired size unless the parent's spec is exact or smaller.
        int height = resolveSize(getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemHeight = getItemHeight();
        // Items are placed relative to the vertical centre: item i sits at i * itemHeight +
        // scrollingOffset from it.
        int centerY = getHeight() / 2;
        int centerX = getWidth() / 2;
        // 选中区域的上下两条分隔线
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);

        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Shifting the baseline by minus half of ascent plus descent centres the glyphs vertically
        // on the given y.
        float baselineShift = -(fm.ascent + fm.descent) / 2;
        // 多画上下各一项，滚动时从边缘露出的部分才不会空白
        int half = visibleItems / 2 + 1;
        // With 5 visible items half is 3, so the indices from currentItem - 3 to currentItem + 3
        // are drawn.
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItemText(index);
            if (text == null) {
                continue;
            }
            int offsetY = i * itemHeight + scrollingOffset;
            // The item within half an item of the centre gets the darker colour, so the highlight
            // moves during a drag.
            textPaint.setColor(Math.abs(offsetY) < itemHeight / 2 ? CENTER_TEXT_COLOR : ITEM_TEXT_COLOR);
            canvas.drawText(text, centerX, centerY + offsetY + baselineShift, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true even when disabled or empty consumes the touch, so it does not go on to
        // the parent.
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE && getParent() != null) {
            // 拖动滚轮时不让外层的 ScrollView 抢走事件
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // ACTION_UP reaches justify unless onFling returned true for it; a fling ends in justify
        // through scrollTask instead.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            justify();
        }
        return true;
    }

    /**
     * 内容移动 delta 像素：每越过一项的高度，当前项就前进或后退一项；不循环时停在首尾项。
     */
    private void doScroll(int delta) {
        int itemHeight = getItemHeight();
        int count = getItemsCount();
        scrollingOffset += delta;
        // Example with itemHeight 72 on item 3 of 10: an offset of 150 gives steps 2, so item 1
        // with offset 6; division truncates toward zero, so -150 gives steps -2, item 5, offset
        // -6.
        int steps = scrollingOffset / itemHeight;
        int pos = currentItem - steps;
        if (cyclic) {
            pos = ((pos % count) + count) % count;
        } else if (pos < 0) {
            // Past the first item without cyclic, step only as far as item 0 and keep the rest as
            // offset, which the clamp below limits.
            steps = currentItem;
            pos = 0;
        } else if (pos >= count) {
            // Past the last item, steps becomes the negative number of items needed to reach the
            // end.
            steps = currentItem - count + 1;
            pos = count - 1;
        }
        currentItem = pos;
        scrollingOffset -= steps * itemHeight;
        if (!cyclic) {
            // 首尾项之外最多拉出半项，松手后回弹
            if (currentItem == 0 && scrollingOffset > itemHeight / 2) {
                scrollingOffset = itemHeight / 2;
            } else if (currentItem == count - 1 && scrollingOffset < -itemHeight / 2) {
                scrollingOffset = -itemHeight / 2;
            }
        }
        invalidate();
    }

    /**
     * 把残余的偏移滚到最近的整项位置。
     */
    private void justify() {
        int itemHeight = getItemHeight();
        int offset = scrollingOffset;
        if (offset == 0) {
            scrolling = false;
            return;
        }
        int count = getItemsCount();
        // canScrollUp means a next item exists; at an end without cyclic, the offset is only
        // undone and never rounded past the end.
        boolean canScrollUp = cyclic || currentItem < count - 1;
        boolean canScrollDown = cyclic || currentItem > 0;
        int delta = -offset;
        // Example with itemHeight 72: an offset of 50 is over half, so the wheel moves 22 more to
        // the next item; an offset of 20 moves -20 back to the current one.
        if (offset > itemHeight / 2 && canScrollDown) {
            delta = itemHeight - offset;
        } else if (offset < -itemHeight / 2 && canScrollUp) {
            delta = -itemHeight - offset;
        }
        lastScrollY = 0;
        // The scroll runs from 0 to -delta, so the differences in scrollTask add up to exactly
        // delta.
        scroller.startScroll(0, 0, 0, -delta, JUSTIFY_DURATION);
        startScrollAnimation();
    }

    private void startScrollAnimation() {
        scrolling = true;
        removeCallbacks(scrollTask);
        post(scrollTask);
    }

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            // computeScrollOffset advances the Scroller to the current time; the change since the
            // last run moves the wheel.
            boolean more = scroller.computeScrollOffset();
            int currY = scroller.getCurrY();
            int delta = lastScrollY - currY;
            lastScrollY = currY;
            if (delta != 0) {
                doScroll(delta);
            }
            // Repost every 16 ms while the Scroller runs; if it ends with an offset left, justify
            // adds a final snap, otherwise scrolling stops.
            if (more && !scroller.isFinished()) {
                postDelayed(this, 16);
            } else if (scrollingOffset != 0) {
                justify();
            } else {
                scrolling = false;
            }
        }
    };
}
