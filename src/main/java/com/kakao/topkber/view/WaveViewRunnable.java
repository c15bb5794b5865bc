package com.kakao.topkber.view;

/**
 * Spawns a wave and reschedules itself every spawnInterval ms.
 */
class WaveViewRunnable implements Runnable {

    final WaveView waveView;

    WaveViewRunnable(WaveView waveView) {
        this.waveView = waveView;
    }

    @Override
    public void run() {
        // Clearing started ends the chain; the next run neither spawns nor reposts.
        if (waveView.started) {
            waveView.spawnWave();
            waveView.postDelayed(waveView.spawnTask, waveView.spawnInterval);
        }
    }

}
