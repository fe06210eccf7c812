/*
 * Turns any Drawable into a Bitmap, reusing a bitmap the drawable already holds and otherwise
 * rendering it onto a new canvas.
 */
package com.draralor.rrt.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class BitmapUtil {

	private BitmapUtil() {
	}

	/**
	 * Draws a drawable into a bitmap of its own size (1x1 when it has none).
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// getIntrinsicWidth returns -1 for a drawable with no size, such as a colour drawable, and
		// createBitmap rejects sizes below 1, so the clamp raises it to 1.
		int width = Math.max(drawable.getIntrinsicWidth(), 1);
		int height = Math.max(drawable.getIntrinsicHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Bounds must be set because draw paints only inside them.
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}
}
