package com.kakao.topkber.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.kakao.common.input.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 *
 * 일정 시간마다 무작위 위치에 원을 그린다.
 * 원의 수가 최대값에 이르면 가장 오래된 원이 사라진다.
 */
public class RandomView extends View {

    /** View의 크기 */
    private int viewWidth, viewHeight;

    /** 원이 생성되는 간격 */
    int spawnInterval = 1000;
    /** 생성되는 원의 최대 값 */
    private int maxCircles = 6;
    /** 원의 중심이 화면 가장자리에 너무 붙지 않도록 여유 거리를 부여한다. */
    private int edgeMargin = 40;

    /** 지정한 색의 순서 */
    private int colorIndex = 0;
    /** 지정한 색상 값 */
    private int[] colors;

    /** 그려지는 원 */
    private List<Circle> circles = new ArrayList<Circle>();
    Runnable spawnTask = new RandomViewRunnable(this);

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long lastSpawnTime;
    boolean ready;

    public RandomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        viewWidth = w;
        viewHeight = h;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Sizes are converted from dp on each draw, so dots keep the same physical size on every
        // screen density.
        int haloRadius = ScreenUtils.dp2px(10.0f);
        int radius = ScreenUtils.dp2px(4.0f);

        // 생성된 원들을 그린다.
        for (Circle circle : circles) {
            // 빛무리를 그린다.
            paint.setStyle(Paint.Style.FILL);
            // setColor also replaces the alpha, so alpha must be set after it. 18 of 255 leaves
            // the halo about 7% opaque.
            paint.setColor(circle.getColor());
            paint.setAlpha(18);
            canvas.drawCircle(circle.getX(), circle.getY(), haloRadius, paint);

            // 원을 그린다.
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(circle.getColor());
            paint.setAlpha(255);
            canvas.drawCircle(circle.getX(), circle.getY(), radius, paint);
        }

        // 그려지는 원이 있을 경우 반복적으로 그리기를 실행한다.
        if (circles.size() > 0) {
            // Circles leave the list only when replaced, so after the first spawn this redraw runs
            // about every 10 ms.
            postInvalidateDelayed(10);
        }
    }

    final void spawnCircle() {
        long now = System.currentTimeMillis();
        // lastSpawnTime starts at 0, so the first call always spawns. Calls closer together than
        // spawnInterval do nothing.
        if (now - lastSpawnTime >= spawnInterval) {
            int color;

            // 원의 색을 지정한다.
            if (colors != null && colors.length > 0) {
                // The index wraps before use, so a shorter array passed to setColors restarts at
                // its first color.
                if (colorIndex >= colors.length) {
                    colorIndex = 0;
                }
                color = colors[colorIndex];
                colorIndex++;
            }
            else {
                color = Color.argb(255, 217, 169, 98);
            }

            // 원의 위치를 무작위로 지정한다.
            int xPosition = new Random().nextInt(viewWidth - edgeMargin);
            // nextInt needs a positive bound, so the view must be wider and taller than
            // edgeMargin. A width of 400 gives x in 40..359.
            xPosition = (xPosition < edgeMargin) ? edgeMargin : xPosition;

            int yPosition = new Random().nextInt(viewHeight - edgeMargin);
            yPosition = (yPosition < edgeMargin) ? edgeMargin : yPosition;

            Circle circle = new Circle(RandomView.this, color, xPosition, yPosition);

            // When full, the oldest circle at index 0 is dropped.
            if (circles.size() == maxCircles) {
                circles.remove(0);
                circles.add(circle);
            }
            else {
                circles.add(circle);
            }

            invalidate();
            lastSpawnTime = now;
        }
    }
}
