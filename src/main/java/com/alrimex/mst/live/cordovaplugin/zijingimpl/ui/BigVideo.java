/*
 * Puts one full-size, centered SELBEMEXView into the R.id.fl_big_video frame of a parent view and
 * forwards stream URL and mirror settings to it. The constructor finds the frame and init adds the
 * view to it; destory then releases and nulls both.
 */
package com.alrimex.mst.live.cordovaplugin.zijingimpl.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alrimex.mst.live.cordovaplugin.tecentimpl.R;
import com.selbemex.SELBEMEXView;

import java.lang.reflect.Method;

import org.webrtc.RendererCommon;

/**
 * SELBEMEXView control
 */
public class BigVideo {

    SELBEMEXView bigView;
    FrameLayout layout;

    public BigVideo(Activity context, View parentView) {
        // The frame must be found before init runs, because init adds the new view to it.
        layout = (FrameLayout) parentView.findViewById(R.id.fl_big_video);
        init(context);
    }

    public void init(Activity activity) {

        FrameLayout.LayoutParams bigLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        bigLayoutParams.gravity = Gravity.CENTER;
        bigView = new SELBEMEXView(activity);
        // Z-order 0 keeps this view beneath the participant views, which the fragment sets to 1.
        bigView.setZOrder(0);
        // Must run after bigView is assigned, because the reflective call is invoked on bigView.
        setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_BALANCED);
        layout.addView(bigView, bigLayoutParams);
    }

    /**
     * Calls SELBEMEXView.setScalingType through reflection.
     * @param scalingType
     */
    private void setScalingType(RendererCommon.ScalingType scalingType) {
        // Takes the first declared method with this name whatever its parameters; if none is found
        // or the call throws, the exception is caught and only printed.
        Method[] methods = SELBEMEXView.class.getDeclaredMethods();
        Method setScalingTypeFn = null;
        for (Method method : methods) {
            if (method.getName().equals("setScalingType")) {
                setScalingTypeFn = method;
                break;
            }
        }

        try {
            setScalingTypeFn.setAccessible(true);
            setScalingTypeFn.invoke(bigView, scalingType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void destory() {
        // The layout check makes a second call do nothing, since the first call nulls layout.
        if (layout != null) {
            bigView.release();
            layout.removeAllViews();
            bigView = null;
            layout = null;
        }
    }

    public void setStreamURL(String streamURL) {
        bigView.setStreamURL(streamURL);
    }

    public void setMirror(boolean b) {
        bigView.setMirror(b);
    }
}
