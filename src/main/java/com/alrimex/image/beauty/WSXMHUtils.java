/*
 * Stateless static helpers: read the display metrics, rotate or downscale a bitmap, and write a
 * bitmap to a uniquely named PNG in the cache directory.
 */
package com.alrimex.image.beauty;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap and screen helpers of the photo editor.
 */
public class WSXMHUtils {

    public static DisplayMetrics getScreenWH(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degree) {
        Matrix matrix = new Matrix();
        // createBitmap sizes the result to the rotated bounds, so turning a 400 by 300 bitmap by
        // 90 degrees gives 300 by 400; filter true smooths the resampling.
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    // 按比例缩小，使长边不超过 maxPx
    public static Bitmap scaleMap(Bitmap bitmap, int maxPx) {
        int max = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (max <= maxPx) {
            return bitmap;
        }
        // Example: 4000 by 3000 with maxPx 1000 gives scale 0.25 and a 1000 by 750 result. A
        // bitmap already within maxPx is returned as the same object.
        float scale = (float) maxPx / max;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }

    /**
     * Saves the bitmap as a new PNG file in the cache folder; null when it can't be written.
     */
    public static Uri saveImageByBitmap(Bitmap bitmap, Context context) {
        try {
            File file = File.createTempFile("wsxmh_", ".png", context.getCacheDir());
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return Uri.fromFile(file);
        } catch (IOException e) {
            return null;
        }
    }
}
