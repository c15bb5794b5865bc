package com.kakao.topkber.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 이 Class 는 중심에서 퍼져 나가는 파동(wave) 효과를 표현하기 위한 View 입니다.
 */
public class WaveView extends View {

  /** 파동(Wave)이 생성되는 간격 (ms) */
  int spawnInterval = 1500;
  /** Wave의 진행(Animation) 시간 (ms) */
  long duration = 4000;
  /** 파동의 시작 Radius */
  float initialRadius;
  /** 파동의 최대 Radius */
  float maxRadius;

  /** 동시에 그려지는 Wave 의 최대 수 */
  private int maxWaves = 3;

  /** View 크기에 대한 최대 Radius 의 비율 */
  private float maxRadiusRate = 1.5f;
  private boolean maxRadiusSet;
  boolean started;
  private long lastWaveTime;

  /** 그려지는 파동 */
  private List<WaveCalculator> waves = new ArrayList<WaveCalculator>();
  Runnable spawnTask = new WaveViewRunnable(this);
  /** Wave 진행 속도 */
  Interpolator interpolator = new LinearInterpolator();
  /** Anti aliasing 이 적용된 Paint 객체를 재사용한다. */
  private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

  public WaveView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * 파동을 그리는 Paint 의 Style 을 지정한다.
   *
   * @param style FILL, STROKE, FILL_AND_STROKE
   */
  public void setStyle(Paint.Style style) {
    paint.setStyle(style);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    if (!maxRadiusSet) {
      // Skipped once setMaxRadius was called, so an explicit radius survives resizing. A 200x300
      // view at rate 1.5 gives 150.
      maxRadius = Math.min(w, h) * maxRadiusRate / 2;
    }
  }

  public void setMaxRadiusRate(float maxRadiusRate) {
    // Takes effect only at the next onSizeChanged, and never after setMaxRadius.
    this.maxRadiusRate = maxRadiusRate;
  }

  public void setColor(int color) {
    paint.setColor(color);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    Iterator<WaveCalculator> iterator = waves.iterator();

    // 포함되어 있는 모든 WaveCalculator 를 순회하며 각 Wave 를 그린다.
    while (iterator.hasNext()) {
      // Expired waves are removed through the iterator, which avoids
      // ConcurrentModificationException inside the loop.
      WaveCalculator waveCalculator = iterator.next();

      // 현재 WaveCalculator 객체가 나타내는 Radius를 구한다.
      float radius = waveCalculator.calculateRadius();

      // 파동의 진행 시간이 duration 을 넘지 않았는지 판별한다.
      if (System.currentTimeMillis() - waveCalculator.startTime < duration) {
        // The shared Paint has its style and alpha reset for each pass: an opaque stroke one pixel
        // outside, then the fill with the wave's own alpha.
        paint.setStyle(Paint.Style.STROKE);
        paint.setAlpha(255);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius + 1, paint);

        paint.setStyle(Paint.Style.FILL);
        // 파동 마다 다른 알파 값이 적용되어야 하기 때문에 WaveCalculate 객체를 통해 얻어오도록 한다.
        paint.setAlpha(waveCalculator.calculateAlpha());
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, paint);
      }
      else {
        // 진행 시간이 끝난 Wave 는 List 에서 해당 WaveCalculator 객체를 삭제한다.
        iterator.remove();
      }
    }

    // 그려지는 파동이 있을 경우 반복적으로 그리기를 실행한다.
    if (waves.size() > 0) {
      // Redraws continue about every 10 ms until every wave has outlived duration.
      postInvalidateDelayed(10);
    }
  }

  public void setInitialRadius(float initialRadius) {
    this.initialRadius = initialRadius;
  }

  public void setDuration(long duration) {
    // duration is checked at draw time, so a new value also applies to waves already running.
    this.duration = duration;
  }

  public void setMaxRadius(float maxRadius) {
    this.maxRadius = maxRadius;
    this.maxRadiusSet = true;
  }

  public void setSpeed(int interval) {
    // This is the spawn interval in ms, so a larger number means fewer waves.
    this.spawnInterval = interval;
  }

  final void spawnWave() {
    long now = System.currentTimeMillis();
    // lastWaveTime starts at 0, so the first call spawns at once. At 1500 ms intervals with 4000
    // ms duration, at most three waves overlap.
    if (now - lastWaveTime >= spawnInterval) {
      WaveCalculator waveCalculator = new WaveCalculator(WaveView.this);
      if (waves.size() == maxWaves) {
        waves.remove(0);
        waves.add(waveCalculator);
      }
      else {
        waves.add(waveCalculator);
      }
      invalidate();
      lastWaveTime = now;
    }
  }

  public void setInterpolator(Interpolator interpolator) {
    this.interpolator = interpolator;
    // null falls back to linear, so interpolator is never null after this call.
    if (this.interpolator == null) {
      this.interpolator = new LinearInterpolator();
    }
  }
}
