/*
 * Returns screen dimensions in landscape form and derives a 16:9 small video size from them.
 */
package com.alrimex.school.live.cordovaplugin.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

public final class ScreenInfoUtil {

	public static Point getScreenInfoLandscape(Activity activity) {
		WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		Display defaultDisplay = windowManager.getDefaultDisplay();
		Point outSize = new Point();
		defaultDisplay.getSize(outSize);

		// The longer side always becomes x, so both orientations give the same result; for
		// example, 1080x2340 becomes 2340x1080.
		int maxSize = Math.max(outSize.x, outSize.y);
		int minSize = Math.min(outSize.x, outSize.y);
		
		outSize.x = maxSize;
		outSize.y = minSize;
		
		return outSize;
	}
	
	public static Point getSmallVideoSize(Activity activity) {
		Point screenInfoLandscape = getScreenInfoLandscape(activity);
		
		int height = screenInfoLandscape.y / 4;
		// The height is a quarter of the short side, and the width follows at 16:9 with integer
		// division: a height of 270 gives 270*16/9 = 480.
		int width = height * 16 / 9;
		
		return new Point(width,height);
	}
}
