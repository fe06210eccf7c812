/*
 * Lets the user pick the video orientation and three rotations, and applies those choices to the
 * TRTC managers when OK is pressed. The constructor inflates the layout, looks up the four
 * spinners and wires OK to onOkButtonClick. That method reads each spinner's selected text. It
 * writes the orientation into the VideoConfig held by the ConfigHelper singleton, then re-applies
 * the cloud parameters using LiveInfo's definition code. It then maps each rotation text to a TRTC
 * rotation constant and applies it, before dismissing the dialog.
 */
package com.alrimex.mst.live.cordovaplugin.common;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Spinner;

import com.alrimex.mst.live.cordovaplugin.tecentimpl.R;
import com.alrimex.mst.live.cordovaplugin.tencentimpl.LiveInfo;
import com.alrimex.mst.live.cordovaplugin.tencentimpl.remoteuser.TRTCRemoteUserManager;
import com.alrimex.mst.live.cordovaplugin.tencentimpl.sdkadapter.ConfigHelper;
import com.alrimex.mst.live.cordovaplugin.tencentimpl.sdkadapter.TRTCCloudManager;
import com.alrimex.mst.live.cordovaplugin.tencentimpl.sdkadapter.feature.VideoConfig;
import com.tencent.trtc.TRTCCloudDef;

import java.util.List;

public class VideoConfigDialog extends Dialog {

    private Spinner hengShuSp;
    private Spinner localRotateSp;
    private Spinner remoteRotateSp;
    private Spinner encodeRotateSp;
    private Button okBtn;
    private TRTCCloudManager trtcCloudManager;
    private TRTCRemoteUserManager trtcRemoteUserManager;

    public VideoConfigDialog(Activity context, TRTCCloudManager trtcCloudManager, TRTCRemoteUserManager trtcRemoteUserManager) {
        super(context);

        this.trtcCloudManager = trtcCloudManager;
        this.trtcRemoteUserManager = trtcRemoteUserManager;
        setContentView(R.layout.mst_video_config_dialog);

        okBtn = findViewById(R.id.mst_video_config_dialog_ok_btn);
        hengShuSp = findViewById(R.id.mst_video_config_dialog_heng_shu_sp);
        localRotateSp = findViewById(R.id.mst_video_config_dialog_local_rotate_sp);
        remoteRotateSp = findViewById(R.id.mst_video_config_dialog_remote_rotate_sp);
        encodeRotateSp = findViewById(R.id.mst_video_config_dialog_encode_rotate_sp);

        okBtn.setOnClickListener(v -> onOkButtonClick());
    }

    /**
     * The width is set after super.show() so that the full-width layout replaces the dialog's
     * default width on the window that is now showing.
     */
    @Override
    public void show() {
        super.show();
        Window window = getWindow();

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
    }

    /**
     * Every spinner must have a selection, because getSelectedItem().toString() is called on each
     * one without a null check.
     */
    public void onOkButtonClick() {
        boolean isVertical = false;
        String hengShuSelect = hengShuSp.getSelectedItem().toString();
        // Only this one label sets a vertical layout; any other selection sets the video
        // horizontal.
        if (hengShuSelect.equals("竖屏")) {
            isVertical = true;
        }
        VideoConfig videoConfig = ConfigHelper.getInstance().getVideoConfig();
        videoConfig.setVideoVertical(isVertical);
        // setTRTCCloudParam is called after setVideoVertical so that the new orientation is in the
        // shared VideoConfig when the parameters are re-applied.
        trtcCloudManager.setTRTCCloudParam(LiveInfo.instance.getDefinitionCode());

        String localRotateSelect = localRotateSp.getSelectedItem().toString();
        // -1 marks text that matches none of "0", "90", "180" or "270"; in that case the setter
        // below is skipped and the current local rotation stays in effect.
        int localRotate = -1;
        if (localRotateSelect.equals("0")) {
            localRotate = TRTCCloudDef.TRTC_VIDEO_ROTATION_0;
        } else if (localRotateSelect.equals("90")) {
            localRotate = TRTCCloudDef.TRTC_VIDEO_ROTATION_90;
        } else if (localRotateSelect.equals("180")) {
            localRotate = TRTCCloudDef.TRTC_VIDEO_ROTATION_180;
        } else if (localRotateSelect.equals("270")) {
            localRotate = TRTCCloudDef.TRTC_VIDEO_ROTATION_270;
        }
        if (localRotate > -1) {
            trtcCloudManager.setLocalVideoRotation(localRotate);
        }

        String remoteRotateSelect = remoteRotateSp.getSelectedItem().toString();
        int remoteRotate = -1;
        if (remoteRotateSelect.equals("0")) {
            remoteRotate = TRTCCloudDef.TRTC_VIDEO_ROTATION_0;
        } else if (remoteRotateSelect.equals("90")) {
            remoteRotate = TRTCCloudDef.TRTC_VIDEO_ROTATION_90;
        } else if (remoteRotateSelect.equals("180")) {
            remoteRotate = TRTCCloudDef.TRTC_VIDEO_ROTATION_180;
        } else if (remoteRotateSelect.equals("270")) {
            remoteRotate = TRTCCloudDef.TRTC_VIDEO_ROTATION_270;
        }
        // The rotation is applied to each stream that getAllVideoStreams returns at the time of
        // the click; streams that arrive later are not covered by this loop.
        if (remoteRotate > -1) {
            List<TRTCRemoteUserManager.TRTCVideoStream> videoStreams = trtcRemoteUserManager.getAllVideoStreams();
            for (TRTCRemoteUserManager.TRTCVideoStream vs: videoStreams) {
                trtcRemoteUserManager.setRemoteRotation(vs.userId, vs.streamType, remoteRotate);
            }
        }

        String encodeRotateSelect = encodeRotateSp.getSelectedItem().toString();
        int encodeRotate = -1;
        if (encodeRotateSelect.equals("0")) {
            encodeRotate = TRTCCloudDef.TRTC_VIDEO_ROTATION_0;
        } else if (encodeRotateSelect.equals("90")) {
            encodeRotate = TRTCCloudDef.TRTC_VIDEO_ROTATION_90;
        } else if (encodeRotateSelect.equals("180")) {
            encodeRotate = TRTCCloudDef.TRTC_VIDEO_ROTATION_180;
        } else if (encodeRotateSelect.equals("270")) {
            encodeRotate = TRTCCloudDef.TRTC_VIDEO_ROTATION_270;
        }
        // Same mapping as above, but it sets the rotation of the encoded outgoing video instead of
        // the local preview.
        if (encodeRotate > -1) {
            trtcCloudManager.setVideoEncoderRotation(encodeRotate);
        }
        dismiss();
    }

}
