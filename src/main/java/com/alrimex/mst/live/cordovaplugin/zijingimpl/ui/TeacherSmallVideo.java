/*
 * Lays out the teacher strip ll_teacher_small_video using the same tile sizing as SmallVideo. It
 * has no show or hide state; callers add and remove tiles one at a time. The click listener is set
 * on the whole strip.
 */
package com.alrimex.mst.live.cordovaplugin.zijingimpl.ui;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.alrimex.mst.live.cordovaplugin.tecentimpl.R;
import com.selbemex.utils.VCUtil;

public class TeacherSmallVideo {

    private View rootView ;

    private LinearLayout.LayoutParams smallLayoutParams ;
    LinearLayout layout ;

    public TeacherSmallVideo(Activity activity, View root) {
        rootView = root ;
        layout = rootView.findViewById(R.id.ll_teacher_small_video) ;

        init(activity);
    }

    public void init(Activity activity) {

        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int screenHeight = dm.heightPixels;
        int screenWidth = dm.widthPixels;
        int bigVideoWidth = 0;
        // Same fit as SmallVideo: a 2400x1080 screen gives a 16:9 width of 1920, so each tile is
        // 1920/5 less 1dp wide with a 16:9 height.
        if (screenWidth * 9 / 16 >= screenHeight) {
            bigVideoWidth = screenHeight * 16 / 9;
        } else {
            bigVideoWidth = screenWidth;
        }

        smallLayoutParams = new LinearLayout.LayoutParams(
                bigVideoWidth / 5 -VCUtil.dp2px(activity.getApplicationContext(), 1.0F),
                (bigVideoWidth / 5 -VCUtil.dp2px(activity.getApplicationContext(), 1.0F)) * 9 / 16);
        smallLayoutParams.setMargins(0, 0, VCUtil.dp2px(activity.getApplicationContext(), 1.0F), 0);

    }

    public void setOnClickListener(View.OnClickListener listener) {
        layout.setOnClickListener(listener);
    }

    /**
     * layout is nulled, so no other method may be called afterwards.
     */
    public void destory() {
        if(layout!=null) {
            layout.removeAllViews();
            layout = null ;
        }
    }


    public void removeView(View view) {
        layout.removeView(view);
    }

    public void removeAllViews() {
        layout.removeAllViews();
    }

    /**
     * Every tile shares one params object; a view that still has another parent makes addView
     * throw IllegalStateException.
     */
    public void addView(View view) {
        layout.addView(view,smallLayoutParams);
    }
}
