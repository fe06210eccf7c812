/*
 * Manages the teacher tile strip ll_teacher_small_video. Its tiles use the same 16:9,
 * one-fifth-width size as SmallVideo, computed once at construction. Callers add and remove tiles
 * one at a time, and a click listener covers the whole strip.
 */
package com.alrimex.school.live.cordovaplugin.zijingimpl.ui;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.alrimex.school.live.cordovaplugin.R;
import com.selbemex.utils.VCUtil;

public class TeacherSmallVideo {
    private View rootView;
    private LinearLayout.LayoutParams smallLayoutParams;

    LinearLayout layout;

    public TeacherSmallVideo(Activity activity, View rootView) {
        this.rootView = rootView;
        layout = rootView.findViewById(R.id.ll_teacher_small_video);

        this.init(activity);
    }

    public void init(Activity activity) {
        /** 画面サイズ */
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();

        /**
         * 画面の高さと幅を取得
         */
        int screenHeight = dm.heightPixels;
        int screenWidth = dm.widthPixels;

        int bigVideoWidth;
        // The same sizing as SmallVideo. A 1920x1080 screen gives a big width of 1920, so each
        // tile is 1920/5 minus dp2px(…,1) wide, with a 9/16 height.
        if (screenWidth * 9 / 16 >= screenHeight) {
            bigVideoWidth = screenHeight * 16 / 9;
        } else {
            bigVideoWidth = screenWidth;
        }

        this.smallLayoutParams = new LinearLayout.LayoutParams(
                bigVideoWidth / 5 - VCUtil.dp2px(activity.getApplicationContext(), 1),
                (bigVideoWidth / 5 - VCUtil.dp2px(activity.getApplicationContext(), 1)) * 9 / 16
        );

        this.smallLayoutParams.setMargins(0, 0, VCUtil.dp2px(activity.getApplicationContext(), 1), 0);
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        // The listener is set on the strip itself, so a click anywhere on it reaches the same
        // handler.
        this.layout.setOnClickListener(onClickListener);
    }

    public void destory() {
        // Leaves layout null, so a repeated call does nothing.
        if (this.layout != null) {
            this.layout.removeAllViews();
            this.layout = null;
        }
    }

    public void removeView(View v) {
        this.layout.removeView(v);
    }

    public void removeAllViews() {
        this.layout.removeAllViews();
    }

    public void addView(View view) {
        // Each added view gets the shared smallLayoutParams computed in init.
        this.layout.addView(view, this.smallLayoutParams);
    }
}
