/*
 * Dialog that shows a video information text with an OK button. setVideoInfo fills the text, and
 * show stretches the window to the full screen width.
 */
package com.alrimex.school.live.cordovaplugin.common;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.alrimex.school.live.cordovaplugin.R;

public class VideoInfoDialog extends Dialog {

    private Button okBtn;
    private TextView videoInfoTxt;

    public VideoInfoDialog(Activity activity) {
        super(activity);

        this.setContentView(R.layout.sl_video_info_dialog);
        this.okBtn = (Button)this.findViewById(R.id.mst_video_info_dialog_ok_btn);
        this.videoInfoTxt = (TextView)this.findViewById(R.id.mst_video_info_dialog_video_info_txt);

        this.okBtn.setOnClickListener((View v)->{
            // hide keeps the dialog instance, so the same dialog can be filled again and shown
            // again.
            this.hide();
        });
    }

    public void setVideoInfo(String videoInfo) {
        this.videoInfoTxt.setText(videoInfo);
    }

    @Override
    public void show() {
        super.show();

        // The width is set after super.show() so that it applies to the window now on screen. The
        // height stays as the layout sets it.
        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }
}
