/*
 * Picks the first screen after the welcome page and finishes the welcome activity. A stored
 * log_tag flag sends the user through navigateAfterLogin; otherwise a saved nickname and user name
 * lead to LoginExistingUserActivity; otherwise a first-run flag chooses between SplashActivity and
 * GuideActivity.
 */
package com.kakao.topkber.activity;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.kakao.topkber.utils.UserManager;
import com.kakao.topkber.utils.UserSessionUtils;
import com.kakao.util.ActivityNavigator;
import com.kakao.util.PrefsStore;
import com.kakao.util.StringUtils;

class WelcomeNavigationTask implements Runnable {

    final WelcomeActivity activity;

    WelcomeNavigationTask(final WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (PrefsStore.getInstance().getBoolean("log_tag", false)) {
            UserSessionUtils.navigateAfterLogin(activity, UserManager.getInstance().getUserInfo());
        } else {
            if (!StringUtils.isEmpty(PrefsStore.getInstance().getString("nickname", "")) &&
                    !StringUtils.isEmpty(PrefsStore.getInstance().getString("user_name", ""))) {
                ActivityNavigator.getInstance().startActivity(activity, LoginExistingUserActivity.class);
            } else {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
                boolean isFirstRun = preferences.getBoolean("isFirstRun", true);
                // isFirstRun defaults to true, so a fresh install sees the splash once; the flag
                // is written false before starting it, and later launches go to the guide.
                if (isFirstRun) {
                    preferences.edit().putBoolean("isFirstRun", false).apply();
                    ActivityNavigator.getInstance().startActivity(activity, SplashActivity.class);
                } else {
                    ActivityNavigator.getInstance().startActivity(activity, GuideActivity.class);
                }
            }
        }
        // finish runs after every branch, so the welcome screen is not left on the back stack.
        activity.finish();
    }
}
