/*
 * Keeps at most one floating button and one short-lived toast as system overlay windows. The
 * views, their layout params and a cached WindowManager live in static fields shared by every
 * call. createFloatButton and showMyToast add their view only when none is present, and they reuse
 * params built on the first call. showMyToast schedules the toast's removal on the main thread
 * after 2000 ms. removeFloatButton tears down both views, and one static click listener is stored
 * for other code to fetch.
 */
package com.selbemex.utils;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.WindowManager;

import com.selbemex.R;
import com.selbemex.widget.FloatButtonView;
import com.selbemex.widget.ToastView;

public class VCWindowManager {

    private static FloatButtonView floatButton;

    private static ToastView toastView;

    //悬浮窗布局参数
    private static WindowManager.LayoutParams floatButtonParams;

    private static WindowManager.LayoutParams toastParams;

    private static WindowManager mWindowManager;

    /**
     * Bound to the main looper, so the delayed toast removal runs on the UI thread whatever thread
     * called showMyToast.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());


    public static void createFloatButton(Context context, Class<?> returnClass, boolean isDropOut) {
        WindowManager windowManager = getWindowManager(context);
        int screenWidth = windowManager.getDefaultDisplay().getWidth();
        int screenHeight = windowManager.getDefaultDisplay().getHeight();
        // While a button exists, repeated calls do nothing, so the first call's returnClass and
        // isDropOut stay in effect.
        if (floatButton == null) {
            floatButton = new FloatButtonView(context, returnClass, isDropOut);
            // The params outlive removeFloatButton, so a re-created button reuses them; only width
            // and height are refreshed below.
            if (floatButtonParams == null) {
                floatButtonParams = new WindowManager.LayoutParams();
                // From Android O, apps must use TYPE_APPLICATION_OVERLAY for overlays; older
                // versions use TYPE_SYSTEM_ALERT.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    floatButtonParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                } else {
                    floatButtonParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                }
                floatButtonParams.format = PixelFormat.RGBA_8888;
                // Touches outside the button reach the windows behind it, and the overlay never
                // takes key focus.
                floatButtonParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                floatButtonParams.gravity = Gravity.LEFT | Gravity.TOP;
                floatButtonParams.windowAnimations = R.style.anim_toast;
                // The button starts at the right edge, 300 px above the larger screen dimension;
                // on a 1080x1920 screen that gives x = 1080 and y = 1620.
                floatButtonParams.x = screenWidth;
                floatButtonParams.y = screenWidth > screenHeight ? screenWidth - 300 : screenHeight - 300;
            }
            floatButtonParams.width = FloatButtonView.viewWidth;
            floatButtonParams.height = FloatButtonView.viewHeight;
            floatButton.setParams(floatButtonParams);
            windowManager.addView(floatButton, floatButtonParams);
        }
    }

    public static FloatButtonView getFloatButton(){
        return floatButton;
    }

    public static void showMyToast(Context context, String content) {
        final WindowManager windowManager = getWindowManager(context);
        // If a toast is already showing, its text is not replaced; only another removal timer is
        // queued.
        if (toastView == null) {
            toastView = new ToastView(context, content);
            if (toastParams == null) {
                toastParams = new WindowManager.LayoutParams();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    toastParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                } else {
                    toastParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                }
                toastParams.format = PixelFormat.RGBA_8888;
                toastParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                toastParams.gravity = Gravity.CENTER;
                toastParams.width = ToastView.viewWidth;
                toastParams.height = ToastView.viewHeight;
                toastParams.windowAnimations = R.style.anim_toast;
            }
            toastView.setLayoutParams(toastParams);
            windowManager.addView(toastView, toastParams);
        }
        // The timer compares against this snapshot. A timer left over from an earlier toast finds
        // a different toastView, or null, and leaves the newer toast alone.
        final ToastView shownToast = toastView;
        handler.postDelayed(() -> {
            if (toastView != null && toastView == shownToast) {
                windowManager.removeView(toastView);
                toastView = null;
            }
        }, 2000);
    }

    public static void removeFloatButton(Context context) {
        if (floatButton != null) {
            WindowManager windowManager = getWindowManager(context);
            windowManager.removeView(floatButton);
            floatButton.release();
            floatButton = null;
        }
        // Removing the toast here leaves its pending timer to find null and skip.
        if (toastView != null) {
            WindowManager windowManager = getWindowManager(context);
            windowManager.removeView(toastView);
            toastView = null;
        }
    }

    private static WindowManager getWindowManager(Context context) {
        // The window service from the first context passed is cached and reused for every later
        // call.
        if (mWindowManager == null) {
            mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return mWindowManager;
    }

    /**
     * Holds a single listener; each set replaces the previous one, and it is null until set.
     */
    private static OnClickListener onClickListener;
    public static void setOnClickListener(OnClickListener listener){
        onClickListener = listener;
    }
    public interface OnClickListener{
        void onClick(boolean isMax);
    }

    public static OnClickListener getOnClickListener(){
        return onClickListener;
    }
}
