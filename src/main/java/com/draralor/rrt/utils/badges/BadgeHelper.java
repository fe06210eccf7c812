package com.draralor.rrt.utils.badges;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Shows a number on the app's launcher icon, through the launcher's badge provider (Huawei's
 * "change_badge" call). Launchers without one show no badge.
 */
public class BadgeHelper {

	private static final Uri BADGE_URI = Uri.parse("content://com.huawei.android.launcher.settings/badge/");

	private final Context context;
	private int num;

	public BadgeHelper(Context context) {
		this.context = context;
	}

	/**
	 * Counts one more unread message.
	 */
	public void setNum() {
		setNum(num + 1);
	}

	public void setNum(int num) {
		this.num = num;
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		ComponentName component = launch == null ? null : launch.getComponent();
		Bundle extra = new Bundle();
		extra.putString("package", context.getPackageName());
		extra.putString("class", component == null ? "" : component.getClassName());
		extra.putInt("badgenumber", num);
		try {
			context.getContentResolver().call(BADGE_URI, "change_badge", null, extra);
		} catch (Exception e) {
			// this launcher has no badge provider
		}
	}
}
