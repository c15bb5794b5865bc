/*
 * Routes every page launch through one stateless, eagerly created singleton. Each open and
 * navigate overload, and the Class-based startActivity, ends in startActivity(Context, Intent);
 * startForResult ends in startActivityForResult. Launching from a Context that is not an Activity,
 * such as the Application, needs FLAG_ACTIVITY_NEW_TASK. That one method adds the flag, so every
 * alias built on it gets the flag too.
 */
package com.kakao.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 页面跳转的统一入口。startActivity/open/navigate 各名字做的是同一件事：用给定的 Context 启动页面；
 * Context 不是 Activity 时（例如 Application）自动加上 FLAG_ACTIVITY_NEW_TASK。
 */
public final class ActivityNavigator {
    private static final ActivityNavigator INSTANCE = new ActivityNavigator();

    private ActivityNavigator() {
    }

    public static ActivityNavigator getInstance() {
        return INSTANCE;
    }

    public void startActivity(Context context, Intent intent) {
        // The flag is added to the caller's own Intent object, so an Intent that was first
        // launched from the Application keeps NEW_TASK if it is later reused with an Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void startActivity(Context context, Class<? extends Activity> target) {
        startActivity(context, new Intent(context, target));
    }

    /**
     * The result comes back to this Activity's onActivityResult under requestCode, so this path
     * needs a real Activity and never adds NEW_TASK.
     */
    public void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 同 startActivityForResult。
     */
    public void startForResult(Activity activity, Intent intent, int requestCode) {
        startActivityForResult(activity, intent, requestCode);
    }

    /**
     * 同 startActivity(Context, Intent)。
     */
    public void open(Context context, Intent intent) {
        startActivity(context, intent);
    }

    /**
     * 同 startActivity(Context, Class)。
     */
    public void open(Context context, Class<? extends Activity> target) {
        startActivity(context, target);
    }

    /**
     * 同 startActivity(Context, Intent)。
     */
    public void navigate(Context context, Intent intent) {
        startActivity(context, intent);
    }

    /**
     * 同 startActivity(Context, Class)。
     */
    public void navigate(Context context, Class<? extends Activity> target) {
        startActivity(context, target);
    }
}
