/*
 * Wraps one participant entry in a tile view inflated from sl_zijing_video_item, with its video
 * view held inside the fl_video frame. fl_video is the only storage for that video view:
 * setSELBEMEXView replaces the frame's child, and getSELBEMEXView reads it back. The mirror flag
 * is applied to each video view as it is attached, and changes are forwarded to the attached view.
 * When the local role is smallTeacher, clicking the tile's toolbar moves the single class mic
 * slot, shared through LiveInfo, to or from this participant. Each move also fires an event.
 */
package com.alrimex.school.live.cordovaplugin.zijingimpl.ui;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrimex.school.live.cordovaplugin.R;
import com.alrimex.school.live.cordovaplugin.common.EventHelper;
import com.alrimex.school.live.cordovaplugin.common.LiveInfo;
import com.alrimex.school.live.cordovaplugin.zijingimpl.logic.PeopleType;
import com.selbemex.SELBEMEXView;
import com.selbemex.entities.People;

// people クラス
public class MstLivePeople extends People {
    private PeopleType peopleType;
    /**
     * Shared by every instance, so each attached video view fills its frame completely.
     */
    private static FrameLayout.LayoutParams videoLayoutParams =
            new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    private boolean isShow;
    private boolean mirror;
    private ImageView micEnableImg;
    private ImageView micDisableImg;

    public MstLivePeople(Activity activity, String _uuid, String name, String streamURL, SELBEMEXView view, boolean _isBig) {
        super(_uuid, name, streamURL, null, _isBig);

        this.peopleType = PeopleType.parseTypeFromName(name);
        isShow = true;
        // Only the local user's own tile starts mirrored; isMe compares the local nickname with
        // this entry's name.
        mirror = this.isMe();

        View peopleView = activity.getLayoutInflater().inflate(R.layout.sl_zijing_video_item, null);
        setPeopleView(peopleView);

        // Without a view, the name label stays unset until setSELBEMEXView attaches one.
        if (view != null) {
            view.setMirror(mirror);

            FrameLayout flVideo = (FrameLayout) peopleView.findViewById(R.id.fl_video);
            flVideo.addView(view, videoLayoutParams);

            TextView nameTxt = (TextView) peopleView.findViewById(R.id.tv_name);
            nameTxt.setText(getNameFromNickName());
        }

        // The mic icons and the toolbar click handler exist only for a smallTeacher. For other
        // roles both icon fields stay null, and toggleStudentMic is never wired up.
        if (LiveInfo.getInstance().getPeopleType().equals(PeopleType.smallTeacher)) {
            micEnableImg = (ImageView) peopleView.findViewById(R.id.mic_en_img);
            micDisableImg = (ImageView) peopleView.findViewById(R.id.mic_dis_img);
            micEnableImg.setVisibility(View.GONE);
            micDisableImg.setVisibility(View.VISIBLE);

            View toolbar  = peopleView.findViewById(R.id.tool_bar);

            toolbar.setOnClickListener(v -> {
                toggleStudentMic();
            });

        } else {
            micEnableImg = null;
            micDisableImg = null;
        }
    }

    // ニックネームの最後の#以降を表示名として返す
    private String getNameFromNickName() {
        String nickName = this.getName();

        if (nickName == null) {
            return "";
        }

        String[] ary = nickName.split("#");

        // split drops trailing empty parts. So "a#b#c" gives "c" and "#x" gives "x", while "abc"
        // and "abc#" both reduce to one part and give "".
        return ary.length > 1 ? ary[ary.length - 1] : "";
    }

    public void setSELBEMEXView(SELBEMEXView view) {
        View peopleView = this.getPeopleView();
        FrameLayout flVideo = (FrameLayout) peopleView.findViewById(R.id.fl_video);
        // Clearing first keeps at most one child in fl_video, which getSELBEMEXView relies on.
        flVideo.removeAllViews();

        if (view != null) {
            view.setMirror(mirror);
            flVideo.addView(view, videoLayoutParams);

            TextView nameTxt = (TextView) peopleView.findViewById(R.id.tv_name);
            nameTxt.setText(getNameFromNickName());
        }
    }

    public SELBEMEXView getSELBEMEXView() {
        View peopleView = this.getPeopleView();
        FrameLayout flVideo = (FrameLayout) peopleView.findViewById(R.id.fl_video);
        return flVideo.getChildCount() > 0 ? (SELBEMEXView) flVideo.getChildAt(0) : null;
    }

    /**
     * LiveInfo.smallClassMicStudentName holds at most one student. A click takes the slot when it
     * is free and releases it when this student holds it. When another student holds it, the click
     * does nothing.
     */
    private void toggleStudentMic() {
        if (LiveInfo.getInstance().smallClassMicStudentName == null) {
            LiveInfo.getInstance().smallClassMicStudentName = this.getName();
            micEnableImg.setVisibility(View.VISIBLE);
            micDisableImg.setVisibility(View.GONE);

            EventHelper.fireEvent(EventHelper.EventType.smallClassStudentUpMic, this.getName());
        } else if (LiveInfo.getInstance().smallClassMicStudentName.equals(this.getName())) {
            LiveInfo.getInstance().smallClassMicStudentName = null;
            micEnableImg.setVisibility(View.GONE);
            micDisableImg.setVisibility(View.VISIBLE);

            EventHelper.fireEvent(EventHelper.EventType.smallClassStudentDownMic, this.getName());
        }
    }

    private void enableMic() {
        micEnableImg.setVisibility(View.GONE);
        micDisableImg.setVisibility(View.VISIBLE);
    }

    private void disableMic() {

    }

    public boolean isMe() {
        return LiveInfo.getInstance().getNickName().equals(this.getName());
    }

    public PeopleType getPeopleType() {
        return this.peopleType;
    }

    @Override
    public void setStreamURL(String streamURL) {
        super.setStreamURL(streamURL);

        // super stores the URL, which the manager's filters check. The attached view, if any, is
        // pointed at the new stream as well.
        SELBEMEXView vcrtView = this.getSELBEMEXView();
        if (vcrtView != null)
            this.getSELBEMEXView().setStreamURL(streamURL);
    }

    public boolean isShow() {
        return isShow;
    }

    public boolean isTeacher() {
        return PeopleType.isTeacher(this.peopleType);
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public boolean isMirror() {
        return mirror;
    }

    /**
     * The flag is kept so a view attached later through setSELBEMEXView gets the same mirroring.
     */
    public void setMirror(boolean mirror) {
        this.mirror = mirror;
        SELBEMEXView view = this.getSELBEMEXView();

        if (view != null) {
            view.setMirror(mirror);
        }
    }

    public void destory() {
        // Releases the attached video view but leaves it as the child of fl_video.
        SELBEMEXView selbemexView = this.getSELBEMEXView();
        if (selbemexView != null) {
            selbemexView.release();
        }
    }
}
