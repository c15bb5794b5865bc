/*
 * Static helpers that start 500 ms height animations on a view, both moving between targetHeight
 * and targetHeight / 2 * 3.
 */
package com.kakao.topkber.animation;

import android.view.View;
import android.view.ViewGroup;

public class HeightAnimations {
    public static void expandHeight(View v, final int targetHeight) {
        v.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // grows from targetHeight to about 1.5 times targetHeight
        int startHeight = targetHeight / 2 * 3 - targetHeight;
        ExpandHeightAnimation anim = new ExpandHeightAnimation(v, startHeight, targetHeight);
        anim.setDuration(500);
        v.startAnimation(anim);
    }

    public static void collapseHeight(View v, final int targetHeight) {
        // shrinks from about 1.5 times targetHeight down to targetHeight
        int startHeight = targetHeight / 2 * 3;
        CollapseHeightAnimation anim = new CollapseHeightAnimation(v, startHeight, targetHeight);
        anim.setDuration(500);
        v.startAnimation(anim);
    }
}
