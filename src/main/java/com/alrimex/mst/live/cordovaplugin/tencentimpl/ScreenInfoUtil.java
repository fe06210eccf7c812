/*
 * Gives screen sizes in landscape terms and derives a 16:9 thumbnail size from them, whatever the
 * current rotation is.
 */
package com.alrimex.mst.live.cordovaplugin.tencentimpl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

public final class ScreenInfoUtil {

    public static Point getScreenInfoLandscape(Activity activity) {

        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);

        // The edges are swapped so that x is always the long edge; for example, a portrait
        // 720x1280 report becomes 1280x720.
        int maxEdge = Math.max(outSize.x, outSize.y);
        int minEdge = Math.min(outSize.x, outSize.y);
        outSize.x = maxEdge;
        outSize.y = minEdge;

        return outSize;
    }

    public static Point getSmallVideoSize(Activity activity) {
        Point screenInfo = ScreenInfoUtil.getScreenInfoLandscape(activity);

        // Height is a quarter of the short edge and width keeps 16:9, multiplying first to limit
        // truncation; for a short edge of 720, height is 180 and width is 320.
        int height = screenInfo.y / 4;
        int width = height * 16 / 9;

        return new Point(width, height);
    }

}
