package com.kakao.common.widget.tagview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.kakao.common.StyleableResources;

/**
 * 布局参数
 */
public class FlowLayout$LayoutParams extends ViewGroup.LayoutParams {

    /**
     * NO_SPACING is static, so it is already -1 when these instance fields are initialised, even
     * though it is declared below.
     */
    int horizontalSpacing = NO_SPACING; // 横向间隔
    int verticalSpacing = NO_SPACING; // 纵向间隔
    /**
     * -1 means "use the FlowLayout default"; 0 is a real spacing.
     */
    private static int NO_SPACING = -1; // 无间隔的规范
    boolean newLine = false; // 是否换行

    // x值和y值
    int x;
    int y;

    /**
     * 默认构造函数
     */
    public FlowLayout$LayoutParams(int viewWidth, int viewHeight) {
        super(viewWidth, viewHeight); // 调用父类

    }

    /**
     * 属性构造函数
     */
    public FlowLayout$LayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    /**
     * 复制已有布局参数的构造函数
     */
    public FlowLayout$LayoutParams(ViewGroup.LayoutParams source) {
        // Only width and height are copied. Spacing stays unset and newLine stays false.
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
        // Relative to the FlowLayout, padding included. Written in onMeasure and read in onLayout.
        x = left;
        y = top;
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableResources.FlowLayout_LayoutParams);

        try {
            horizontalSpacing = a.getDimensionPixelSize(StyleableResources.FlowLayout_LayoutParams_layout_horizontalSpacing,
                    NO_SPACING);
            verticalSpacing = a.getDimensionPixelSize(StyleableResources.FlowLayout_LayoutParams_layout_verticalSpacing, NO_SPACING);
            newLine = a.getBoolean(StyleableResources.FlowLayout_LayoutParams_layout_newLine, false);
        } finally {
            a.recycle();
        }
    }
}
