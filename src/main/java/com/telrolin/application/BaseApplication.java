package com.telrolin.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.telrolin.util.config.IConfig;
import com.telrolin.util.config.PreferenceConfig;

/**
 * 基础 Application:保存配置、管理 Activity、初始化图片加载
 */
public class BaseApplication extends Application {

    public static BaseApplication application;

    private IConfig preferenceConfig;
    private final AppManager appManager = new AppManager();

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                appManager.addActivity(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                appManager.removeActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    public IConfig getPreferenceConfig() {
        if (preferenceConfig == null) {
            preferenceConfig = new PreferenceConfig(this, "config");
        }
        return preferenceConfig;
    }

    public AppManager getAppManager() {
        return appManager;
    }
}
