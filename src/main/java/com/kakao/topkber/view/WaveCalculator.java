/*
 * Timing math for one WaveView wave, measured from the moment this calculator is created.
 */
package com.kakao.topkber.view;

/**
 * The calculator deals with actual circle appearance.
 *
 * It deals with circle's radius and alpha.
 */
class WaveCalculator {
    long startTime;
    final WaveView waveView;

    WaveCalculator(WaveView waveView) {
        this.waveView = waveView;
        startTime = System.currentTimeMillis();
    }

    /**
     * Alpha is 255 at initialRadius and falls to 0 at maxRadius; the radius fraction passes
     * through the interpolator again here. Example: a linear interpolator, duration 1000 and 500
     * ms elapsed give fraction 0.5 and alpha 255 - 127.5 = 127.
     */
    int calculateAlpha() {
        float percent = (calculateRadius() - waveView.initialRadius) / (waveView.maxRadius - waveView
                .initialRadius);
        return (int)(255 - (255 * waveView.interpolator.getInterpolation(percent)));
    }

    float calculateRadius() {
        // Nothing clamps total, so once duration has passed it exceeds 1 and the result depends on
        // what the interpolator returns there.
        float total = (System.currentTimeMillis() - startTime) * 1.0f / waveView.duration;
        float percent = waveView.interpolator.getInterpolation(total);
        return waveView.initialRadius + (percent * (waveView.maxRadius - waveView.initialRadius));
    }

}
