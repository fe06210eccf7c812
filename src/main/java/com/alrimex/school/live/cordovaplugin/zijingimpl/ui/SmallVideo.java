/*
 * Shows a strip of small video tiles in ll_small_video, together with a hide label. showVideo
 * rebuilds the strip from the given views. hideVideo empties it and clears isShow, so later
 * showVideo calls are ignored until one passes forceShow. Tile size is computed once, at
 * construction, from the screen size.
 */
package com.alrimex.school.live.cordovaplugin.zijingimpl.ui;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrimex.school.live.cordovaplugin.R;
import com.selbemex.utils.VCUtil;

import java.util.List;

public class SmallVideo {
    private LinearLayout layout;
    private TextView hideTxt;
    private View rootView;
    private LinearLayout.LayoutParams smallLayoutParams;

    private boolean isShow;

    public SmallVideo(Activity activity, View rootView) {
        this.rootView = rootView;
        layout = rootView.findViewById(R.id.ll_small_video);
        hideTxt = rootView.findViewById(R.id.hide_small_video_txt);
        // The label stays hidden until showVideo places at least one tile.
        hideTxt.setVisibility(View.GONE);
        this.isShow = true;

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
        // The big video is taken as the widest 16:9 box that fits the screen. For 2400x1080,
        // 2400*9/16 = 1350 >= 1080, so the width is 1080*16/9 = 1920. For 1080x2000 the width is
        // simply 1080.
        if (screenWidth * 9 / 16 >= screenHeight) {
            bigVideoWidth = screenHeight * 16 / 9;
        } else {
            bigVideoWidth = screenWidth;
        }

        // Five tiles plus their gaps span the big video width. With a width of 1920 and dp2px(…,1)
        // returning 3, each tile is 1920/5-3 = 381 wide and 381*9/16 = 214 tall.
        this.smallLayoutParams = new LinearLayout.LayoutParams(
                bigVideoWidth / 5 - VCUtil.dp2px(activity.getApplicationContext(), 1),
                (bigVideoWidth / 5 - VCUtil.dp2px(activity.getApplicationContext(), 1)) * 9 / 16
        );

        // The right margin matches the width taken off each tile.
        this.smallLayoutParams.setMargins(0, 0, VCUtil.dp2px(activity.getApplicationContext(), 1), 0);
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.hideTxt.setOnClickListener(onClickListener);
    }

    public void destory() {
        // Leaves layout null, so a second call does nothing.
        if (this.layout != null) {
            this.layout.removeAllViews();
            this.layout = null;
        }
    }

    public void removeView(View v) {
        this.layout.removeView(v);
    }

    public void hideVideo() {
        isShow = false;
        layout.removeAllViews();
        hideTxt.setVisibility(View.GONE);
    }

    private void addView(View view) {
        this.layout.addView(view, this.smallLayoutParams);
    }

    public void showVideo(List<View> views, boolean forceShow) {
        // forceShow overrides an earlier hideVideo. Without it, the call is ignored while isShow
        // is false.
        if (forceShow) {
            isShow = true;
        }

        if (isShow) {
            layout.removeAllViews();

            for (View v: views) {
                this.addView(v);
            }

            // The label appears only when at least one tile was placed.
            if (views.size() > 0) {
                hideTxt.setVisibility(View.VISIBLE);
            } else {
                hideTxt.setVisibility(View.GONE);
            }
        }
    }
}
