/*
 * Controls the strip of small video tiles in ll_small_video and the hide_small_video_txt label.
 * init sizes every tile once from the screen. showVideo replaces the strip's contents whenever the
 * strip is shown or force is set. hideVideo empties the strip, hides the label and clears isShow,
 * so non-forced showVideo calls do nothing until a forced one.
 */
package com.alrimex.mst.live.cordovaplugin.zijingimpl.ui;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrimex.mst.live.cordovaplugin.tecentimpl.R;
import com.selbemex.utils.VCUtil;

import java.util.List;

public class SmallVideo {

    private View rootView ;

    private LinearLayout.LayoutParams smallLayoutParams ;
    private LinearLayout layout ;
    private TextView hideTxt ;

    private boolean isShow ;

    public SmallVideo(Activity activity, View root) {
        rootView = root ;
        layout = rootView.findViewById(R.id.ll_small_video) ;
        hideTxt = rootView.findViewById(R.id.hide_small_video_txt) ;
        hideTxt.setVisibility(View.GONE);
        isShow = true ;

        init(activity);
    }

    public void init(Activity activity) {

        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int screenHeight = dm.heightPixels;
        int screenWidth = dm.widthPixels;
        int bigVideoWidth = 0;
        // bigVideoWidth is the width of the largest 16:9 area that fits the screen: 2400x1080
        // gives 2400*9/16=1350 >= 1080, so 1080*16/9=1920; 1920x1200 gives 1080 < 1200, so 1920.
        if (screenWidth * 9 / 16 >= screenHeight) {
            bigVideoWidth = screenHeight * 16 / 9;
        } else {
            bigVideoWidth = screenWidth;
        }

        // Five tiles, each 1dp narrower and with a 1dp right margin, fill bigVideoWidth. If 1dp is
        // 3 px, 1920 gives 384-3=381 wide and 381*9/16=214 high.
        smallLayoutParams = new LinearLayout.LayoutParams(
                bigVideoWidth / 5 -VCUtil.dp2px(activity.getApplicationContext(), 1.0F),
                (bigVideoWidth / 5 -VCUtil.dp2px(activity.getApplicationContext(), 1.0F)) * 9 / 16);
        smallLayoutParams.setMargins(0, 0, VCUtil.dp2px(activity.getApplicationContext(), 1.0F), 0);

    }

    /**
     * The listener goes on the hide label only, not on the strip itself.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        hideTxt.setOnClickListener(listener);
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

    public void hideVideo() {
        isShow = false ;
        layout.removeAllViews();
        hideTxt.setVisibility(View.GONE);
    }

    private void addView(View view) {
        layout.addView(view,smallLayoutParams);
    }

    /**
     * Removing all views first lets the same views be added again without the already-has-a-parent
     * error. The label shows only when at least one view is given.
     */
    public void showVideo(List<View> views,boolean force) {

        if(force) {
            isShow = true ;
        }

        if(isShow) {

            layout.removeAllViews();

            for(View view : views) {
                addView(view);
            }

            if(views.size() > 0) {
                hideTxt.setVisibility(View.VISIBLE);
            } else {
                hideTxt.setVisibility(View.GONE);
            }
        }
    }
}
