/*
 * Immutable record of one circle's color and center point. It takes int coordinates and returns
 * them as floats, and it keeps the RandomView it was built with.
 */
package com.kakao.topkber.view;

/**
 * RandomView 에 그려지는 원 하나: 색과 중심 좌표.
 */
class Circle {

    final RandomView randomView;
    private final int color;
    private final float x;
    private final float y;

    Circle(RandomView randomView, int color, int x, int y) {
        this.randomView = randomView;
        this.color = color;
        this.x = x;
        this.y = y;
    }

    int getColor() {
        return color;
    }

    float getX() {
        return x;
    }

    float getY() {
        return y;
    }
}
