/*
 * Process-wide registry that keeps activities in a stack, with add and remove.
 */
package com.td.framework.global.app;

import android.app.Activity;

import java.util.Stack;

/**
 * description ：Activity 管理，记录已启动的 Activity
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();

    private final Stack<Activity> activityStack = new Stack<>();

    public static AppManager instance() {
        return INSTANCE;
    }

    public void addOnStartActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeOnStartActivity(Activity activity) {
        // Removes only the first matching entry, so an activity added twice remains once.
        activityStack.remove(activity);
    }
}
