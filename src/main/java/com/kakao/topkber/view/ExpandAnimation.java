/*
 * Per-frame interpolation for ExpandableTextView's expand and collapse. The animation runs for the
 * view's animationDuration and resizes both the content container and the text's max height on
 * every frame.
 */
package com.kakao.topkber.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animates contentView's height from startHeight to endHeight and fades the text view towards
 * full opacity over the same run.
 */
class ExpandAnimation extends Animation {

    private final int startHeight;
    private final int endHeight;
    private final View contentView;
    final ExpandableTextView textView;

    public ExpandAnimation(ExpandableTextView expandableTextView, View contentView, int startHeight, int endHeight) {
        textView = expandableTextView;
        this.contentView = contentView;
        this.startHeight = startHeight;
        this.endHeight = endHeight;
        setDuration(expandableTextView.animationDuration);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear blend of the two heights. Example: start 100, end 300 and interpolatedTime 0.5
        // give 200.
        final int newHeight = (int) (startHeight + (endHeight - startHeight) * interpolatedTime);
        // The text's max height trails the container by textBottomMargin. With newHeight 200 and a
        // margin of 10, the text may grow to 190.
        textView.textView.setMaxHeight(newHeight - textView.textBottomMargin);

        // This step is skipped when the start alpha is exactly 1. Otherwise, with a start of 0.7
        // at time 0.5, the alpha is 0.7 + 0.3 * 0.5 = 0.85.
        if (Float.compare(textView.animAlphaStart, 1.0f) != 0) {
            ExpandableTextView.applyAlpha(textView.textView, textView.animAlphaStart + (1.0f - textView.animAlphaStart) * interpolatedTime);
        }

        // Only the layout params are changed here, so requestLayout is what makes the new height
        // take effect on this frame.
        contentView.getLayoutParams().height = newHeight;
        contentView.requestLayout();
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
