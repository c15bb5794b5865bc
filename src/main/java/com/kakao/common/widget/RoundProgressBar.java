/*
 * Draws a circular progress indicator. It shows a thin full ring, then a progress arc or pie wedge
 * that starts at 12 o'clock and grows clockwise, then an optional percentage text in the middle
 * and a dot at the leading end of the arc. Colors, sizes, max and style come from XML attributes
 * that initAttributes reads once; the plain setters only change fields for the next draw.
 * setProgress clamps the value to max and calls postInvalidate, so it can be called off the UI
 * thread. Access to max and progress is synchronized.
 */
package com.kakao.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.kakao.common.StyleableResources;

public class RoundProgressBar extends View {
	/**
	 * 画笔对象
	 */
	private Paint paint;

	/**
	 * 画布对象
	 */
	private Canvas canvas;

	/**
	 * 当前进度
	 */
	private float progress = 0;

	/**
	 * 圆环的颜色
	 */
	private int circleColor;

	/**
	 * 圆环进度的颜色
	 */
	private int circleProgressColor;

	/**
	 * 中间进度百分比的字符串的颜色
	 */
	private int textColor;

	/**
	 * 中间进度百分比的字符串的字体
	 */
	private float textSize;

	/**
	 * 圆环的宽度
	 */
	private float roundWidth;

	/**
	 * 圆环进头大小
	 */
	private float roundHeadSize;

	/**
	 * 最大进度
	 */
	private int max;

	/**
	 * 进度的风格，实心或者空心
	 */
	private int style;
	/**
	 * Values of the style attribute. STROKE draws an open arc and may show the percentage text;
	 * FILL draws a filled wedge and never shows the text.
	 */
	public static final int STROKE = 0;
	public static final int FILL = 1;

	/**
	 * 是否显示中间的进度
	 */
	private boolean textIsDisplayable;
	private int innerRoundColor;
	private float innerRoundWidth;

	/**
	 * 是否显示内边进度
	 */
	private boolean innerIsDisplayable;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs);
	}

	/**
	 * 初始化页面属性
	 * 
	 * @param context
	 *            环境
	 * @param attrs
	 *            属性集
	 */
	private void initAttributes(Context context, AttributeSet attrs) {
		// Dimension defaults below are raw pixel values, used when an attribute is absent from
		// XML.
		paint = new Paint();
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
				StyleableResources.RoundProgressBar);

		// 获取自定义属性和默认值
		circleColor = mTypedArray.getColor(
				StyleableResources.RoundProgressBar_roundColor, Color.GRAY);
		circleProgressColor = mTypedArray.getColor(
				StyleableResources.RoundProgressBar_roundProgressColor,
				Color.RED);
		textColor = mTypedArray.getColor(
				StyleableResources.RoundProgressBar_textColor,
				Color.GREEN);
		textSize = mTypedArray.getDimension(
				StyleableResources.RoundProgressBar_textSize, 20);
		roundWidth = mTypedArray.getDimension(
				StyleableResources.RoundProgressBar_roundWidth, 20);
		max = mTypedArray.getInteger(StyleableResources.RoundProgressBar_roundMax,
				100);
		textIsDisplayable = mTypedArray.getBoolean(
				StyleableResources.RoundProgressBar_textIsDisplayable,
				true);
		style = mTypedArray.getInt(StyleableResources.RoundProgressBar_style, 0);
		innerRoundColor = mTypedArray.getColor(
				StyleableResources.RoundProgressBar_innerRoundColor, Color.GRAY);
		innerRoundWidth = mTypedArray.getDimension(
				StyleableResources.RoundProgressBar_innerRoundWidth, 5);
		innerIsDisplayable = mTypedArray.getBoolean(
				StyleableResources.RoundProgressBar_innerIsDisplayable,
				false);
		roundHeadSize = mTypedArray.getDimension(
				StyleableResources.RoundProgressBar_roundHeadSize, 0);
		mTypedArray.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		this.canvas = canvas;
		// The y centre also uses width / 2, so the ring is placed in a square as wide as the view,
		// starting from its top edge.
		int centre = getWidth() / 2; // 获取圆心的x坐标
		// Example: width 200 and roundWidth 20 give centre 100 and radius (int)(100 - 10) - 10 =
		// 80. This leaves room for half the progress stroke plus a 10px margin.
		int radius = (int) (centre - roundWidth / 2) -10; // 圆环的半径
		paint.setColor(circleColor); // 设置圆环的颜色
		paint.setStyle(Paint.Style.STROKE); // 设置空心
		paint.setStrokeWidth(1); // 设置圆环的宽度
		paint.setAntiAlias(true); // 消除锯齿
		canvas.drawCircle(centre, centre, radius, paint); // 画出圆环
		// 内边圆环暂不绘制
			if (innerIsDisplayable) {
			}

		/**
		 * 画进度百分比
		 */
		paint.setStrokeWidth(0);
		paint.setColor(textColor);
		paint.setTextSize(textSize);
		// Because progress is a float, 30 / 100 gives 0.3 and the result is 30. Integer division
		// would give 0.
		int percent = (int) (progress / max * 100); // 中间的进度百分比，先转换成float在进行除法运算，不然都为0
		float textWidth = paint.measureText(percent + "%"); // 测量字体宽度，我们需要根据字体的宽度设置在圆环中间

		// The baseline at centre + textSize / 2 pulls the digits down so they sit roughly across
		// the centre.
		if (textIsDisplayable && percent != 0 && style == STROKE) {
			canvas.drawText(percent + "%", centre - textWidth / 2, centre
					+ textSize / 2, paint); // 画出进度百分比
		}

		/**
		 * 画圆弧 ，画圆环的进度
		 */

		paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
		paint.setColor(circleProgressColor); // 设置进度的颜色
		RectF oval = new RectF(centre - radius, centre - radius, centre
				+ radius, centre + radius);

		switch (style) {
		case STROKE: {
			paint.setStyle(Paint.Style.STROKE);
			// A start angle of -90 is 12 o'clock; for example, progress 25 of 100 sweeps 90
			// degrees clockwise to 3 o'clock.
			canvas.drawArc(oval, -90, progress * 360 / max, false, paint);
			break;
		}
		case FILL: {
			// useCenter true closes the arc through the centre, giving a pie wedge; nothing is
			// drawn at zero progress.
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			if (progress != 0)
				canvas.drawArc(oval, -90, progress * 360 / max, true,
						paint); // 根据进度画圆弧
			break;
		}
		default:
			break;
		}

		// 绘制圆环的进度头
		paint.setStyle(Paint.Style.FILL);
		// The head keeps the progress color set above; at the default roundHeadSize of 0 the dot
		// has zero radius.
		paint.setAlpha(255);

		// Uses the same end angle as the arc. For example, 25 of 100 gives 90 - 90 = 0 degrees,
		// which is the point (centre + radius, centre).
		Point point = getPointOnCircle(centre, centre, radius, progress * 360
				/ max - 90);

		canvas.drawCircle(point.x, point.y, roundHeadSize, paint);

	}
	
	/**
	 * Converts degrees to radians and offsets from (x, y). Screen y grows downward, so a growing
	 * angle moves clockwise. Both coordinates are rounded to the nearest pixel.
	 */
	private Point getPointOnCircle(int x, int y, int r, float angle){
		Point mPoint = new Point();
		double xpos, ypos;
		
		double radians = angle * (Math.PI / 180);
		
		xpos = x + (double)r * Math.cos(radians);
		ypos = y + (double)r * Math.sin(radians);
		

		
		mPoint.x = (int)Math.round(xpos);
		mPoint.y = (int)Math.round(ypos);
		
		return mPoint;
		
	}

	public synchronized int getMax() {
		return max;
	}

	/**
	 * 设置进度的最大值
	 * 
	 * @param max
	 */
	public synchronized void setMax(int max) {
		if (max < 0) {
			throw new IllegalArgumentException("max not less than 0");
		}
		this. max = max ;
	}

	public synchronized float getProgress() {
		return progress ;
	}

	/**
	 * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步 刷新界面调用postInvalidate()能在非UI线程刷新
	 * 
	 * @param progress
	 */
	public synchronized void setProgress( int progress) {

		// Values above max are clamped to max, so the check below always holds and each accepted
		// value is stored and a redraw is posted.
		if (progress < 0) {
			throw new IllegalArgumentException("progress not less than 0");
		}
		if (progress > max) {
			progress = max ;
		}
		if (progress <= max) {
			this.progress = progress;
			postInvalidate();
		}

	}

	public int getCricleColor() {
		return circleColor;
	}

	/**
	 * The color and size setters do not invalidate; their changes appear on the next redraw, for
	 * example after setProgress.
	 */
	public void setCricleColor(int cricleColor) {
		this.circleColor = cricleColor;
	}

	public int getCricleProgressColor() {
		return circleProgressColor;
	}

	public void setCricleProgressColor(int cricleProgressColor) {
		this.circleProgressColor = cricleProgressColor;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public float getTextSize() {
		return textSize;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public float getRoundWidth() {
		return roundWidth;
	}

	public void setRoundWidth(float roundWidth) {
		this.roundWidth = roundWidth;
	}
	

}
