/*
 * Shows a block of video information text in a full-width dialog. Callers set the text with
 * setVideoInfo and then call show; the OK button calls hide() rather than dismiss(), so the same
 * instance can be refilled and shown again.
 */
package com.alrimex.mst.live.cordovaplugin.common;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.alrimex.mst.live.cordovaplugin.tecentimpl.R;

public class VideoInfoDialog extends Dialog {

    private Button okBtn;
    private TextView videoInfoTxt;

    public VideoInfoDialog(Activity context) {
        super(context);
        setContentView(R.layout.mst_video_info_dialog);

        okBtn = findViewById(R.id.mst_video_info_dialog_ok_btn);
        videoInfoTxt = findViewById(R.id.mst_video_info_dialog_video_info_txt);

        okBtn.setOnClickListener(v -> hide());
    }

    public void setVideoInfo(String videoInfo) {
        videoInfoTxt.setText(videoInfo);
    }

    /**
     * The width is applied after super.show() so that the full-width setting replaces the default
     * dialog width on the window now showing.
     */
    @Override
    public void show() {
        super.show();
        Window window = getWindow();

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

}
