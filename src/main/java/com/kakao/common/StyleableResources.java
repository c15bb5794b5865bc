/*
 * Re-exports the app's R.styleable entries under this package. Each int[] holds the attribute ids
 * that one custom view reads, and each int after it is the position of one attribute in that
 * array. A view passes the array to obtainStyledAttributes and then reads the returned TypedArray
 * at these positions. An array and its indices must therefore come from the same R and be used
 * together; an index from one array means nothing on a TypedArray built from another.
 */
package com.kakao.common;

import com.kakao.topkber.R;

/**
 * Styleable resources: the attribute arrays of the custom views and the index of each attribute
 * in its array.
 */
@SuppressWarnings("all")
public final class StyleableResources {

    /**
     * Aliases of the app's R. The arrays are the same objects as R's, so do not modify them.
     */
    public static final int[] FlowLayout = R.styleable.FlowLayout;

    /**
     * Position of debugDraw in the FlowLayout array; use it only on a TypedArray obtained with
     * FlowLayout, not with FlowLayout_LayoutParams.
     */
    public static final int FlowLayout_debugDraw = R.styleable.FlowLayout_debugDraw;

    public static final int FlowLayout_horizontalSpacing = R.styleable.FlowLayout_horizontalSpacing;

    public static final int FlowLayout_maxTagLines = R.styleable.FlowLayout_maxTagLines;

    public static final int FlowLayout_orientation = R.styleable.FlowLayout_orientation;

    public static final int FlowLayout_verticalSpacing = R.styleable.FlowLayout_verticalSpacing;

    /**
     * A second array for FlowLayout holding the layout_ attributes read for each child; the three
     * indices below are positions in this array, not in FlowLayout.
     */
    public static final int[] FlowLayout_LayoutParams = R.styleable.FlowLayout_LayoutParams;

    public static final int FlowLayout_LayoutParams_layout_horizontalSpacing = R.styleable.FlowLayout_LayoutParams_layout_horizontalSpacing;

    public static final int FlowLayout_LayoutParams_layout_newLine = R.styleable.FlowLayout_LayoutParams_layout_newLine;

    public static final int FlowLayout_LayoutParams_layout_verticalSpacing = R.styleable.FlowLayout_LayoutParams_layout_verticalSpacing;

    /**
     * Every RoundProgressBar_ index below is a position in this array; the numbers come from R, so
     * none of them may be hard-coded in its place.
     */
    public static final int[] RoundProgressBar = R.styleable.RoundProgressBar;

    public static final int RoundProgressBar_innerIsDisplayable = R.styleable.RoundProgressBar_innerIsDisplayable;

    public static final int RoundProgressBar_innerRoundColor = R.styleable.RoundProgressBar_innerRoundColor;

    public static final int RoundProgressBar_innerRoundWidth = R.styleable.RoundProgressBar_innerRoundWidth;

    public static final int RoundProgressBar_roundColor = R.styleable.RoundProgressBar_roundColor;

    public static final int RoundProgressBar_roundHeadSize = R.styleable.RoundProgressBar_roundHeadSize;

    public static final int RoundProgressBar_roundMax = R.styleable.RoundProgressBar_roundMax;

    public static final int RoundProgressBar_roundProgressColor = R.styleable.RoundProgressBar_roundProgressColor;

    public static final int RoundProgressBar_roundWidth = R.styleable.RoundProgressBar_roundWidth;

    public static final int RoundProgressBar_style = R.styleable.RoundProgressBar_style;

    public static final int RoundProgressBar_textColor = R.styleable.RoundProgressBar_textColor;

    public static final int RoundProgressBar_textIsDisplayable = R.styleable.RoundProgressBar_textIsDisplayable;

    public static final int RoundProgressBar_textSize = R.styleable.RoundProgressBar_textSize;

    /**
     * The SingleWheelLayout indices are valid only on a TypedArray obtained with this array.
     */
    public static final int[] SingleWheelLayout = R.styleable.SingleWheelLayout;

    public static final int SingleWheelLayout_wlButtonSize = R.styleable.SingleWheelLayout_wlButtonSize;

    public static final int SingleWheelLayout_wlLeftButtonColor = R.styleable.SingleWheelLayout_wlLeftButtonColor;

    public static final int SingleWheelLayout_wlRightButtonColor = R.styleable.SingleWheelLayout_wlRightButtonColor;

    public static final int SingleWheelLayout_wlTextSize = R.styleable.SingleWheelLayout_wlTextSize;

    /**
     * The TagListView indices keep the m prefix exactly as the attribute names have it.
     */
    public static final int[] TagListView = R.styleable.TagListView;

    public static final int TagListView_mTagViewBackground = R.styleable.TagListView_mTagViewBackground;

    public static final int TagListView_mTagViewTextColor = R.styleable.TagListView_mTagViewTextColor;

    public static final int TagListView_mTagViewTextSize = R.styleable.TagListView_mTagViewTextSize;

}
