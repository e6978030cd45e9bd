package com.az.kyks.common.manager;

import android.app.Activity;

import java.util.Stack;

/**
 * The app's open activities, newest on top. BaseActivity adds each one in onCreate and removes
 * it in onDestroy.
 */
public class ActivityStackManager {

    private final Stack<Activity> mActivities = new Stack<>();

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    public Activity currentActivity() {
        return mActivities.isEmpty() ? null : mActivities.lastElement();
    }

    /**
     * 关闭当前（最上层）的Activity
     */
    public void finishThis() {
        Activity activity = currentActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    public void finishAllActivity() {
        for (Activity activity : mActivities.toArray(new Activity[0])) {
            activity.finish();
        }
        mActivities.clear();
    }
}
