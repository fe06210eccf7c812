/*
 * Eagerly created, process-wide singleton. It tracks the editor activities registered through
 * addActivity and the Cordova callback of the latest plugin call; exit finishes all tracked
 * activities at once.
 */
package com.alrimex.image.beauty;

import android.app.Activity;

import org.apache.cordova.CallbackContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the open editor screens and the Cordova callback of the call that opened them.
 */
public class MyApplication {
    private static final MyApplication instance = new MyApplication();
    private final List<Activity> activityList = new ArrayList<>();
    /**
     * Only one callback is held, and each addPluginContext call replaces the previous one.
     */
    private CallbackContext callbackContext;

    public static MyApplication getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void addPluginContext(CallbackContext callbackContext) {
        this.callbackContext = callbackContext;
    }

    public CallbackContext getCallbackContext() {
        return callbackContext;
    }

    // 关闭所有编辑页面
    public void exit() {
        for (Activity activity : activityList) {
            activity.finish();
        }
        // Clearing after the loop drops the references to the finished activities; this is the
        // only place where activities leave the list.
        activityList.clear();
    }
}
