package com.alrimex.mst.live.cordovaplugin.tencentimpl.uservideo;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * One video stream of a user (camera or sub stream) and the tile that shows it. The layout
 * managers set showStatus; the view layouts put the tile where it says.
 */
public class UserVideo {

    public enum ShowStatus {
        none,
        big,
        teacherSmall,
        studentSmall
    }

    /**
     * The tile: the video view with the user id over it.
     */
    public static class UserVideoView {
        public final View view;
        public final TXCloudVideoView txCloudVideoView;

        UserVideoView(Context context, String userId) {
            FrameLayout frame = new FrameLayout(context);
            txCloudVideoView = new TXCloudVideoView(context);
            frame.addView(txCloudVideoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView name = new TextView(context);
            name.setText(userId);
            name.setTextColor(Color.WHITE);
            name.setBackgroundColor(0x80000000);
            frame.addView(name, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
            view = frame;
        }
    }

    public final String userId;
    public final int streamType;
    public final boolean isLocal;
    public ShowStatus showStatus = ShowStatus.none;
    public final UserVideoView userVideoView;
    /** where the tile is attached now */
    private ShowStatus shownStatus = ShowStatus.none;

    public UserVideo(Context context, String userId, int streamType, boolean isLocal) {
        this.userId = userId;
        this.streamType = streamType;
        this.isLocal = isLocal;
        this.userVideoView = new UserVideoView(context, userId);
    }

    /**
     * A tile that moves to another place is taken out of its old container first.
     */
    public void prepareRender() {
        if (showStatus != shownStatus) {
            removeViewFromParent((ViewGroup) userVideoView.view.getParent());
        }
    }

    public void addViewToParent(ViewGroup parent) {
        removeViewFromParent((ViewGroup) userVideoView.view.getParent());
        parent.addView(userVideoView.view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        shownStatus = showStatus;
    }

    public void removeViewFromParent(ViewGroup parent) {
        if (parent != null && userVideoView.view.getParent() == parent) {
            parent.removeView(userVideoView.view);
            shownStatus = ShowStatus.none;
        }
    }
}
