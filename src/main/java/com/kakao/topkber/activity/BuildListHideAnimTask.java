/*
 * Hides the building list's prompt view: it loads the rebate_output animation, attaches it to the
 * view, then sets the view GONE, reloading the animation from resources on each run.
 */
package com.kakao.topkber.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.kakao.topkber.R;

class BuildListHideAnimTask implements Runnable {

    final BuildListActivity activity;

    BuildListHideAnimTask(final BuildListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        Animation outAnimation = AnimationUtils.
                loadAnimation(activity, R.anim.rebate_output);
        activity.promptView.setAnimation(outAnimation);
        activity.promptView.setVisibility(View.GONE);
    }
}
