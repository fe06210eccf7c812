package com.selbemex.listeners;

import android.os.Handler;
import android.view.View;

/**
 * Tells single from double clicks within a 400 ms window. Each click schedules a check; the first
 * check to run reads the count and cancels the rest. Three or more clicks fire neither callback.
 * The count and handler are static, so all instances share them.
 */
public abstract class DoubleClickListener implements View.OnClickListener {
    private static final long timeout = 400;

    private static long clickCount = 0;

    /**
     * Created during class initialisation, so the thread that first loads this class needs a
     * Looper.
     */
    private static Handler handler = new Handler();

    @Override
    public void onClick(View v) {

        clickCount += 1;

        handler.postDelayed(() -> {
            if (clickCount == 1) {
                onSingleClick(v);
            } else if (clickCount == 2) {
                onDoubleClick(v);
            }
            handler.removeCallbacksAndMessages(null);
            clickCount = 0;
        }, timeout);
    }

    /**
     * Callback will return double tap event of Views.
     *
     * @param view returns View
     */
    public abstract void onDoubleClick(View view);

    /**
     * Callback will return single tap event of Views.
     *
     * @param view return View
     **/
    public abstract void onSingleClick(View view);
}
