package com.alrimex.school.live.cordovaplugin.zijingimpl.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.alrimex.school.live.cordovaplugin.R;
import com.selbemex.SELBEMEXView;

import java.lang.reflect.Method;

import org.webrtc.RendererCommon;

/**
 * Wraps one full-size SELBEMEXView inside the fl_big_video container of the given root view.
 */
public class BigVideo {

    FrameLayout layout;

    SELBEMEXView bigView;

    public BigVideo(Activity activity, View rootView) {
        layout =  rootView.findViewById(R.id.fl_big_video);
        init(activity);
    }

    public void init(Activity activity){
        FrameLayout.LayoutParams bigLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        bigLayoutParams.gravity = Gravity.CENTER;
        bigView = new SELBEMEXView(activity);
        // Z order 0 keeps this view below the participant views, which the fragment gives Z order
        // 1.
        bigView.setZOrder(0);
        setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_BALANCED);
        layout.addView(bigView, bigLayoutParams);


   }

    // SELBEMEXView does not expose setScalingType publicly, so it is invoked via reflection
    private void setScalingType(RendererCommon.ScalingType scalingType) {
        // Only methods declared on SELBEMEXView itself are searched, and the first one with this name
        // is used whatever its parameters.
        Method[] methods = SELBEMEXView.class.getDeclaredMethods();
        Method m = null;
        for (Method method : methods) {
            if (method.getName().equals("setScalingType")) {
                m = method;
                break;
            }
        }
        try {
            m.setAccessible(true);
            m.invoke(bigView, scalingType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * After this, layout is null, so a repeated call does nothing. setStreamURL and setMirror must
     * not be called afterwards.
     */
    public void destory(){
        if(layout != null) {
            bigView.release();
            layout.removeAllViews();
            bigView = null;
            layout = null;

        }
    }

    public void setStreamURL(String streamURL){
        bigView.setStreamURL(streamURL);
    }

    public void setMirror(boolean mirror){
        bigView.setMirror(mirror);
    }


}
