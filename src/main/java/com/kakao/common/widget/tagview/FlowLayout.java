/*
 * Arranges children in lines. Each child goes after the previous one along the line, and a new
 * line starts when the next child would overrun the available size or its layout params ask for
 * one. All placement is worked out in onMeasure, which stores each child's top-left corner in its
 * FlowLayout.LayoutParams. onLayout only reads those positions, so it depends on a measure pass
 * having run first. Orientation is handled by working in length (along a line) and thickness
 * (across lines) and mapping these to width and height at the end. maxTagLines can hide children
 * on lines past a limit.
 */
package com.kakao.common.widget.tagview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.kakao.common.StyleableResources;

/**
 * This ViewGroup 动态布局<br/>
 * The children are measured and laid out one by one.
 * When a child view does not fit horizontally, a new line is created and the child is laid out there.
 * <p/>
 * An optional LayoutParams can be used that wraps a horizontal space in-between view. <br/>
 * This spacing will be used instead of the default (horizontalSpacing) if it is set.
 */
public class FlowLayout extends ViewGroup {
    // 属性
    private int horizontalSpacing = 0; // 横向间隔
    private int verticalSpacing = 0; // 纵向间隔
    private int orientation = HORIZONTAL; // 布局方向
    private boolean debugDraw = false; // 是否画出布局的轮廓
    // 控制每个布局的行数
    private int maxTagLines = -1;
    /**
     * Reset on each measure and raised once per line break, so children on the first line see 0.
     * It is compared against maxTagLines, where any value of 0 or less means no limit.
     */
    private int lineCount = 0; // 行数

    /**
     * Values of the orientation attribute.
     */
    public static final int HORIZONTAL = 0; // 布局方向
    public static final int VERTICAL = 1;

    /**
     * 创建默认的布局参数
     */
    @Override protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Together with the two generateLayoutParams overrides and checkLayoutParams, this gives
        // every child a FlowLayout.LayoutParams. onMeasure, onLayout and drawDebugLines cast to
        // that type without checking.
        return createDefaultLayoutParams();
    }

    /**
     * 生成布局参数
     */
    @Override public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return createLayoutParams(attrs);
    }

    /**
     * 生成布局参数
     */
    @Override protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return convertLayoutParams(p);
    }

    /**
     * 默认构造函数
     */
    public FlowLayout(Context context) {
        super(context);
        initAttributes(context, null);
    }

    /**
     * 属性构造函数
     */
    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    /**
     * 属性样式构造函数
     */
    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    /**
     * 衡量
     */
    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // view的最终宽度和高度
        int selfWidth = 0;
        int selfHeight = 0;
        // view 尺寸
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight() - getPaddingLeft();
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        // view 尺寸限制
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        // 行延伸方向上的尺寸和尺寸限制：横向布局取宽度，纵向布局取高度
        int controlSize;
        int controlMode;
        if (orientation == HORIZONTAL) {
            controlSize = sizeWidth;
            controlMode = modeWidth;
        } else {
            controlSize = sizeHeight;
            controlMode = modeHeight;
        }
        // 当前行的厚度（含间隔）
        int lineThicknessWithSpacing = 0;
        // 当前行的厚度
        int lineThickness = 0;
        // 当前行的长度（含间隔）
        int lineLengthWithSpacing = 0;
        // 之前各行占用的厚度
        int prevLinePosition = 0;
        // controlMaxLength tracks the longest line, and controlMaxThickness the combined thickness
        // of all lines so far.
        int controlMaxLength = 0;
        int controlMaxThickness = 0;
        // 共有多少个Childs
        int count = getChildCount();
        // 行数
        lineCount = 0;
        for (int i = 0; i < count; i++) {
            View childView = getChildAt(i);
            // GONE children take no space and keep whatever position they had before.
            if (childView.getVisibility() == View.GONE) {
                continue;
            }
            // 布局参数
            LayoutParams lp = (LayoutParams) childView.getLayoutParams();
            // 衡量当前view
            childView.measure(getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.width),
                    getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height));

            // 获取间隔和view的宽和高
            int speaceWidth = getHorizontalSpacing(lp);
            int speaceHeight = getVerticalSpacing(lp);
            // Each child has already been measured against this layout's spec less padding, so
            // these sizes are current.
            int childWidth = childView.getMeasuredWidth();
            int childHeight = childView.getMeasuredHeight();

            // 按布局方向换算成长度（行延伸方向）和厚度（换行方向）
            int childLength;
            int childThickness;
            int spacingLength;
            int spacingThickness;
            if (orientation == HORIZONTAL) {
                childLength = childWidth;
                childThickness = childHeight;
                spacingLength = speaceWidth;
                spacingThickness = speaceHeight;
            } else {
                childLength = childHeight;
                childThickness = childWidth;
                spacingLength = speaceHeight;
                spacingThickness = speaceWidth;
            }

            // lineLength is where this child ends, without its trailing gap; lineLengthWithSpacing
            // adds the gap for the next child. Example: controlSize 300, children 100 wide,
            // spacing 10. The first child ends at 100 and the second at 210; the third would end
            // at 320, which is more than 300, so it wraps.
            int lineLength = lineLengthWithSpacing + childLength;
            lineLengthWithSpacing = lineLength + spacingLength;

            // A line breaks when newLine is set, or when the size is bounded and the child's end
            // passes it. The gap after the last child never forces a wrap.
            boolean newLine = false; // 是否换行
            if (lp.newLine == true) {
                newLine = true;
            } else if (controlMode != MeasureSpec.UNSPECIFIED && lineLength > controlSize) {

                newLine = true;
            }

            // The wrapped child starts the new line at length 0; in the example it gets lineLength
            // 100 and lineLengthWithSpacing 110. The previous line's thickness plus spacing is
            // added to prevLinePosition.
            if (newLine) {
                // With maxTagLines 2, lines at lineCount 0 and 1 stay visible, and a child that
                // wraps to lineCount 2 or later is hidden.
                lineCount++;
                // 未超过最大行数时显示，否则隐藏
                if (maxTagLines <= 0 || lineCount <= maxTagLines - 1) {
                    childView.setVisibility(View.VISIBLE);
                } else {
                    childView.setVisibility(View.GONE);
                }

                lineThickness = childThickness;
                lineLengthWithSpacing = spacingLength + childLength;
                prevLinePosition += lineThicknessWithSpacing;
                lineThicknessWithSpacing = childThickness + spacingThickness;
                lineLength = childLength;
            } else if (maxTagLines > 0 && lineCount > maxTagLines - 1) {
                childView.setVisibility(View.GONE);
            }
            // A line is as thick as its thickest child. For example, children 40 and 50 high with
            // spacing 8 make the next line start 58 further down.
            lineThicknessWithSpacing = Math.max(lineThicknessWithSpacing, spacingThickness + childThickness);
            lineThickness = Math.max(lineThickness, childThickness);

            int x=0;
            int y=0;
            // The child starts at its line end minus its own length. In the example the second
            // child gets x = left padding + 210 - 100 = left padding + 110. In vertical mode the
            // roles are swapped, and childHeight is the child's length.
            if (orientation == HORIZONTAL) {
                x = getPaddingLeft() + lineLength - childLength;
                y = getPaddingTop() + prevLinePosition;
            } else {
                x = getPaddingLeft() + prevLinePosition;
                y = getPaddingTop() + lineLength - childHeight;
            }
            // 设置新的位置
            lp.setPosition(x, y);

            controlMaxLength = Math.max(controlMaxLength, lineLength);
            // This is a plain assignment because prevLinePosition only grows, so the last child's
            // value is the total. It includes no spacing after the last line.
            controlMaxThickness = prevLinePosition + lineThickness;
        }
        // In vertical mode selfWidth and selfHeight still hold length and thickness, with the
        // padding of the matching axis added; they are swapped when passed to setMeasuredDimension
        // below.
        if (orientation == HORIZONTAL) {
            selfWidth = getPaddingLeft() + getPaddingRight() + controlMaxLength;
            selfHeight = controlMaxThickness + getPaddingBottom() + getPaddingTop();
        } else {
            selfWidth = getPaddingBottom() + getPaddingTop() + controlMaxLength;
            selfHeight = controlMaxThickness + getPaddingLeft() + getPaddingRight();
        }
        // 如果是纵向布局，则转换一下
        if (orientation == HORIZONTAL) {
            // resolveSize fits the wanted size to the spec: EXACTLY uses the spec size, and
            // AT_MOST takes the smaller of the two.
            setMeasuredDimension(resolveSize(selfWidth, widthMeasureSpec), resolveSize(selfHeight, heightMeasureSpec));
        } else {
            setMeasuredDimension(resolveSize(selfHeight, widthMeasureSpec), resolveSize(selfWidth, heightMeasureSpec));
        }

    }

    /**
     * 获取纵向间隔
     */
    private int getVerticalSpacing(LayoutParams lp) {
        // Per-child spacing overrides the layout-wide value whenever it is not the unset marker.
        return lp.hasVerticalSpacing() ? lp.verticalSpacing 
                : verticalSpacing;
    }

    /**
     * 获取横向间隔
     */
    private int getHorizontalSpacing(LayoutParams lp) {
        return lp.hasHorizontalSpacing() ? lp.horizontalSpacing 
                : horizontalSpacing;
    }

    /**
     * 布局方法
     */
    @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the x and y stored by onMeasure, so positions are only as fresh as the last
        // measure.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View childView = getChildAt(i);
            LayoutParams lp = (LayoutParams) childView.getLayoutParams();
            childView.layout(lp.x, lp.y, lp.x + childView.getMeasuredWidth(), lp.y + childView.getMeasuredHeight());
        }
    }

    /**
     * 绘制子View
     */
    @Override protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // Debug marks are drawn after each child so they appear on top of it.
        boolean more = super.drawChild(canvas, child, drawingTime);
        drawDebugLines(canvas, child);

        return more;
    }

    /**
     * 检查布局参数
     */
    @Override protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Returning false for other params types makes the framework convert them through
        // generateLayoutParams(ViewGroup.LayoutParams).
        return p instanceof LayoutParams;
    }

    /**
     * 创建默认的布局参数
     * @return LayoutParams
     */
    protected LayoutParams createDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * 根据属性创建布局参数
     * @return 布局参数
     * @see android.view.ViewGroup#generateLayoutParams(android.util.AttributeSet)
     */
    public LayoutParams createLayoutParams(AttributeSet attr) {
        return new LayoutParams(getContext(), attr);
    }

    /**
     * 转换布局参数
     * @param p 参数
     * @return 布局参数
     * @see android.view.ViewGroup#generateLayoutParams(android.view.ViewGroup.LayoutParams)
     */
    protected LayoutParams convertLayoutParams(ViewGroup.LayoutParams p) {
        // Only width and height carry over, so spacing and newLine start unset.
        return new LayoutParams(p);
    }

    /*
     * Config
     */

    /**
     * 初始化属性
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableResources.FlowLayout);

        // The TypedArray is recycled in finally, so it is released even if a read throws.
        try {
            horizontalSpacing = a.getDimensionPixelSize(StyleableResources.FlowLayout_horizontalSpacing, 0);
            verticalSpacing = a.getDimensionPixelSize(StyleableResources.FlowLayout_verticalSpacing, 0);
            orientation = a.getInteger(StyleableResources.FlowLayout_orientation, HORIZONTAL);
            debugDraw = a.getBoolean(StyleableResources.FlowLayout_debugDraw, false);
            // The default of -1 means the number of visible lines is not limited.
            maxTagLines = a.getInteger(StyleableResources.FlowLayout_maxTagLines, -1);
        } finally {
            a.recycle();
        }
    }

    /*
     * Debugging
     */

    /**
     * 绘制调试线条
     * 
     * @param canvas
     *            画布
     * @param drawChild
     *            视图
     */
    private void drawDebugLines(Canvas canvas, View drawChild) {
        // The paints are created on every call while debugDraw is on.
        if (debugDraw) {
            Paint debugPaint = createDebugPaint(0xFFFFFF00);
            Paint debugPaintHorizontal = createDebugPaint(0xFF00FF00);
            Paint debugPaintVertical = createDebugPaint(0xFFFF0000);

            LayoutParams lp = (LayoutParams) drawChild.getLayoutParams();
            // Draws an arrow from the child's right edge across the gap, with two 4px strokes as
            // the head. Per-child spacing uses the first paint, and layout-wide spacing uses the
            // second. Arrows point right in both orientations.
            if (lp.horizontalSpacing > 0) {
                float x = drawChild.getRight();
                float y = drawChild.getTop() + drawChild.getHeight() / 2.0f;
                canvas.drawLine(x, y, x + lp.horizontalSpacing, y, debugPaint);
                canvas.drawLine(x + lp.horizontalSpacing - 4.0f, y - 4.0f, x + lp.horizontalSpacing, y, debugPaint);
                canvas.drawLine(x + lp.horizontalSpacing - 4.0f, y + 4.0f, x + lp.horizontalSpacing, y, debugPaint);
            } else if (horizontalSpacing > 0) {
                float x = drawChild.getRight();
                float y = drawChild.getTop() + drawChild.getHeight() / 2.0f;
                canvas.drawLine(x, y, x + horizontalSpacing, y, debugPaintHorizontal);
                canvas.drawLine(x + horizontalSpacing - 4.0f, y - 4.0f, x + horizontalSpacing, y, debugPaintHorizontal);
                canvas.drawLine(x + horizontalSpacing - 4.0f, y + 4.0f, x + horizontalSpacing, y, debugPaintHorizontal);
            }
            // The same arrow is drawn downward from the child's bottom for vertical spacing. The
            // layout-wide case also uses the second paint.
            if (lp.verticalSpacing > 0) {
                float x = drawChild.getLeft() + drawChild.getWidth() / 2.0f;
                float y = drawChild.getBottom();
                canvas.drawLine(x, y, x, y + lp.verticalSpacing, debugPaint);
                canvas.drawLine(x - 4.0f, y + lp.verticalSpacing - 4.0f, x, y + lp.verticalSpacing, debugPaint);
                canvas.drawLine(x + 4.0f, y + lp.verticalSpacing - 4.0f, x, y + lp.verticalSpacing, debugPaint);
            } else if (verticalSpacing > 0) {
                float x = drawChild.getLeft() + drawChild.getWidth() / 2.0f;
                float y = drawChild.getBottom();
                canvas.drawLine(x, y, x, y + verticalSpacing, debugPaintHorizontal);
                canvas.drawLine(x - 4.0f, y + verticalSpacing - 4.0f, x, y + verticalSpacing, debugPaintHorizontal);
                canvas.drawLine(x + 4.0f, y + verticalSpacing - 4.0f, x, y + verticalSpacing, debugPaintHorizontal);
            }
            // A child forced onto a new line gets a 12px tick across its leading edge, drawn with
            // the third paint.
            if (lp.newLine) {
                if (orientation == HORIZONTAL) {
                    float x = drawChild.getLeft();
                    float y = drawChild.getTop() + drawChild.getHeight() / 2.0f;
                    canvas.drawLine(x, y - 6.0f, x, y + 6.0f, debugPaintVertical);
                } else {
                    float x = drawChild.getLeft() + drawChild.getWidth() / 2.0f;
                    float y = drawChild.getTop();
                    canvas.drawLine(x - 6.0f, y, x + 6.0f, y, debugPaintVertical);
                }
            }
        }
    }

    /**
     * 创建调试画笔
     */
    private Paint createDebugPaint(int color) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeWidth(2.0f);
        return paint;
    }

    /**
     * 布局参数
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {

        /**
         * NO_SPACING (-1) marks a spacing as unset, which makes the layout-wide value apply.
         */
        int horizontalSpacing = NO_SPACING; // 横向间隔
        int verticalSpacing = NO_SPACING; // 纵向间隔
        private static int NO_SPACING = -1; // 无间隔的规范
        boolean newLine = false; // 是否换行

        // x值和y值
        int x;
        /**
         * The child's top-left corner in this layout, padding included. onMeasure writes it and
         * onLayout reads it.
         */
        int y;

        /**
         * 默认构造函数
         */
        public LayoutParams(int viewWidth, int viewHeight) {
            // Leaves spacing unset and newLine false.
            super(viewWidth, viewHeight); // 调用父类

        }

        /**
         * 属性构造函数
         */
        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            initAttributes(context, attrs);
        }

        /**
         * 复制已有布局参数的构造函数
         */
        public LayoutParams(ViewGroup.LayoutParams source) {
            // Only width and height come from source; the FlowLayout fields keep their defaults
            // even if source is a FlowLayout.LayoutParams.
            super(source);
        }

        /**
         * 工具方法
         */
        public boolean hasHorizontalSpacing() {
            return horizontalSpacing != NO_SPACING;
        }

        public boolean hasVerticalSpacing() {
            return verticalSpacing != NO_SPACING;
        }

        /**
         * 制定位置
         */
        public void setPosition(int left, int top) {
            x = left;
            y = top;
        }

        private void initAttributes(Context context, AttributeSet attrs) {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableResources.FlowLayout_LayoutParams);

            try {
                // An absent attribute yields NO_SPACING, so the layout-wide spacing applies to
                // that child.
                horizontalSpacing = a.getDimensionPixelSize(StyleableResources.FlowLayout_LayoutParams_layout_horizontalSpacing,
                        NO_SPACING);
                verticalSpacing = a.getDimensionPixelSize(StyleableResources.FlowLayout_LayoutParams_layout_verticalSpacing, NO_SPACING);
                newLine = a.getBoolean(StyleableResources.FlowLayout_LayoutParams_layout_newLine, false);
            } finally {
                a.recycle();
            }
        }
    }
}
