/*
 * Starts the loading screen's search animation: the status text zooms in while the search image
 * wobbles for a random span.
 */
package com.kakao.topkber.activity;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.kakao.topkber.animation.CircularWobbleAnimator;

class LoadingAnimationRunnable implements Runnable {
    final FindLoadingActivity activity;

    LoadingAnimationRunnable(FindLoadingActivity findLoadingActivity) {
        this.activity = findLoadingActivity;
    }

    @Override
    public void run() {
        // Picks a random whole number from 7 to 11.
        int time = ((int) (Math.random() * 5.0d)) + 7;
        // Integer division halves it: 7 gives 3, 8 or 9 give 4, and 10 or 11 give 5.
        time = (1000 * time) / 2000;
        YoYo.with(Techniques.ZoomIn).duration(1000).playOn(this.activity.statusText);
        // The wobble lasts time × 2000 ms, which is 6 to 10 seconds. LoadingAnimatorListener
        // handles its end.
        YoYo.with(new CircularWobbleAnimator(time, this.activity.logoImage.getWidth() / 4)).duration((long) (time * 2000)).withListener(new LoadingAnimatorListener(this)).playOn(this.activity.searchImage);
    }
}
