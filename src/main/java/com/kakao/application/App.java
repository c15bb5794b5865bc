/*
 * Application subclass that keeps a static reference to itself and a stack of open activities.
 * Pages register with addActivity and leave through removeActivity or finishActivity.
 * finishAllActivity finishes every registered page and empties the stack.
 */
package com.kakao.application;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 应用基类，记录已打开的 Activity，便于退出登录等场合一次关闭所有页面。
 */
public class App extends Application {
    /**
     * Static handle, set in onCreate.
     */
    private static App instance;

    /**
     * Used as a plain list: add appends, and remove drops the first equal entry.
     */
    private final Stack<Activity> activityStack = new Stack<Activity>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * onCreate 之前为 null。
     */
    public static App getInstance() {
        return instance;
    }

    /**
     * 页面创建时登记。
     */
    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 只移出记录，不关闭页面。
     */
    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 移出记录并关闭该页面（已在关闭中的页面不再 finish）。
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 关闭所有登记过的页面并清空记录。
     */
    public void finishAllActivity() {
        // 在副本上遍历：页面关闭时会回调 finishActivity 修改记录
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared after the loop, so entries removed while pages were finishing make no
        // difference.
        activityStack.clear();
    }
}
