package com.draralor.rrt.application;

import com.telrolin.application.BaseApplication;

/**
 * The app's Application (manifest android:name): preferences, open activities, image loader.
 */
public class MyApplication extends BaseApplication {

	public static MyApplication getApplication() {
		return (MyApplication) application;
	}
}
