/*
 * Repeating spawn step for RandomView. While ready is true it spawns a circle and reposts
 * spawnTask after spawnInterval ms. Once ready is false it stops reposting.
 */
package com.kakao.topkber.view;

class RandomViewRunnable implements Runnable {

    final RandomView randomView;

    RandomViewRunnable(RandomView randomView) {
        this.randomView = randomView;
    }

    @Override
    public void run() {
        if (randomView.ready) {
            randomView.spawnCircle();
            randomView.postDelayed(randomView.spawnTask, randomView.spawnInterval);
        }
    }

}
