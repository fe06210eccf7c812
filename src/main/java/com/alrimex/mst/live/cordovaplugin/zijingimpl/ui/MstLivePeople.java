/*
 * Builds one participant's video tile on top of People. The constructor sets the participant's
 * type from the nick name and inflates the item layout. It attaches an optional SELBEMEXView with
 * the current mirror flag and shows a display name. Later calls to setSELBEMEXView, setStreamURL,
 * setMirror and destory all find the video view through the fl_video slot, not through a field, so
 * the view tree alone holds the current video view. When LiveInfo's own type is smallTeacher,
 * clicking the tile's tool bar toggles the single shared mic holder in
 * LiveInfo.smallClassMicStudentName and fires an up-mic or down-mic event.
 */
package com.alrimex.mst.live.cordovaplugin.zijingimpl.ui;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrimex.mst.live.cordovaplugin.common.EventHelper;
import com.alrimex.mst.live.cordovaplugin.tecentimpl.R;
import com.alrimex.mst.live.cordovaplugin.zijingimpl.logic.LiveInfo;
import com.alrimex.mst.live.cordovaplugin.zijingimpl.logic.PeopleType;
import com.selbemex.SELBEMEXView;
import com.selbemex.entities.People;

/**
 * One participant's tile, inflated from mst_zijing_video_item. Its fl_video slot holds at most one
 * SELBEMEXView, always at child index 0.
 */
public class MstLivePeople extends People {

    private boolean isShow ;

    /**
     * Static, so every tile on every instance shares this one params object for its video view;
     * changing it would resize all tiles.
     */
    private static FrameLayout.LayoutParams videoLayoutParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT);
    private boolean mirror;
    private PeopleType peopleType;

    private ImageView micEnableImg ;
    private ImageView micDisableImg ;

    public MstLivePeople(Activity activity, String uuid, String nickName, String streamURL, SELBEMEXView selbemexView, boolean isBig) {
        super(uuid, nickName, streamURL, null, isBig);
        // The type comes only from the nick name, so two tiles with the same nick name always get
        // the same type.
        peopleType = PeopleType.parseTypeFromName(nickName);
        isShow = true;

        // Only the local user's own tile starts mirrored. This is set before the view is attached
        // so that the first SELBEMEXView receives it.
        mirror = isMe() ;

        // Inflating with a null parent means the item root's own layout params are not applied
        // until a container adds the tile.
        View peopleView = activity.getLayoutInflater().inflate(R.layout.mst_zijing_video_item, null);
        setPeopleView(peopleView);

        // With a null view, tv_name is left as the layout defines it until setSELBEMEXView
        // receives a non-null view.
        if (selbemexView != null) {
            selbemexView.setMirror(mirror);
            FrameLayout flVideo = peopleView.findViewById(R.id.fl_video);
            flVideo.addView(selbemexView, videoLayoutParams);
            TextView nameTxt = peopleView.findViewById(R.id.tv_name) ;
            nameTxt.setText(getNameFromNickName());
        }

        // Mic controls are wired only when the local user is a smallTeacher; otherwise both icon
        // fields stay null, so the mic methods must only run in that mode. Each tile starts with
        // the disabled icon shown.
        if(LiveInfo.getInstance().getPeopleType().equals(PeopleType.smallTeacher)) {
            micEnableImg = peopleView.findViewById(R.id.mic_en_img) ;
            micDisableImg = peopleView.findViewById(R.id.mic_dis_img) ;
            micEnableImg.setVisibility(View.GONE);
            micDisableImg.setVisibility(View.VISIBLE);
            peopleView.findViewById(R.id.tool_bar).setOnClickListener((View v) -> {
                toggleStudentMic();
            });

        } else {
            micEnableImg = null ;
            micDisableImg = null ;
        }
    }

    /**
     * Returns the text after the last '#', or an empty string when there is none: "a#b#Tom" gives
     * "Tom", while "Tom" and "a#" both give "" because split drops trailing empty pieces and
     * leaves one element.
     */
    private String getNameFromNickName() {
        String nickName=getName() ;
        String rtn = "" ;
        if(nickName != null) {
            String[] ary = nickName.split("#");
            if (ary.length > 1) {
                rtn = ary[ary.length - 1];
            }

        }

        return rtn ;
    }

    /**
     * Clearing fl_video first keeps the slot at one child at most. The removed view is not
     * released here, and passing null only empties the slot.
     */
    public void setSELBEMEXView(SELBEMEXView selbemexView) {
        View peopleView = this.getPeopleView() ;
        FrameLayout flVideo = peopleView.findViewById(R.id.fl_video);
        flVideo.removeAllViews();
        if(selbemexView != null) {
            selbemexView.setMirror(mirror);
            flVideo.addView(selbemexView, videoLayoutParams);
            TextView nameTxt = peopleView.findViewById(R.id.tv_name) ;
            nameTxt.setText(getNameFromNickName());
        }
    }

    /**
     * Returns null when fl_video is empty. The cast relies on fl_video only ever receiving
     * SELBEMEXView children.
     */
    public SELBEMEXView getSELBEMEXView() {
        SELBEMEXView selbemexView = null ;
        FrameLayout flVideo = this.getPeopleView().findViewById(R.id.fl_video);
        if(flVideo.getChildCount()>0) {
            selbemexView =(SELBEMEXView) flVideo.getChildAt(0);
        }

        return selbemexView ;
    }

    /**
     * Only one student may hold the mic. An empty slot is taken by this tile, a slot held by this
     * tile is freed, and a click while another student holds it changes nothing.
     */
    private void toggleStudentMic() {
        if (LiveInfo.getInstance().smallClassMicStudentName == null) {
            LiveInfo.getInstance().smallClassMicStudentName = getName() ;
            micEnableImg.setVisibility(View.VISIBLE);
            micDisableImg.setVisibility(View.GONE);
            EventHelper.fireEvent(EventHelper.EventType.smallClassStudentUpMic, getName());
        } else if (LiveInfo.getInstance().smallClassMicStudentName.equals(getName())) {
            LiveInfo.getInstance().smallClassMicStudentName = null ;
            micEnableImg.setVisibility(View.GONE);
            micDisableImg.setVisibility(View.VISIBLE);
            EventHelper.fireEvent(EventHelper.EventType.smallClassStudentDownMic, getName());
        }
    }

    private void enableMic() {
        micEnableImg.setVisibility(View.GONE);
        micDisableImg.setVisibility(View.VISIBLE);
    }

    private void disableMic() {
    }

    /**
     * The constructor calls this, so LiveInfo's nick name must be set before any tile is built.
     * The match is on name, while the manager's findMe matches on uuid.
     */
    public boolean isMe() {
        return LiveInfo.getInstance().getNickName().equals(this.getName()) ;
    }

    public PeopleType getPeopleType() {
        return peopleType;
    }

    /**
     * Only a view attached at call time gets the new URL; setSELBEMEXView does not pass the stored
     * URL to a view attached later.
     */
    @Override
    public void setStreamURL(String streamURL) {
        super.setStreamURL(streamURL);
        SELBEMEXView selbemexView = getSELBEMEXView() ;
        if(selbemexView != null) {
            getSELBEMEXView().setStreamURL(streamURL) ;
        }
    }

    /**
     * The flag is only stored here; the manager's listing methods use it to leave hidden tiles
     * out.
     */
    public boolean isShow() {
        return isShow;
    }

    public boolean isTeacher() {
        return PeopleType.isTeacher(this.peopleType)  ;
    }


    public void setShow(boolean show) {
        isShow = show;
    }

    public boolean isMirror() {
        return mirror;
    }

    /**
     * The stored flag also applies to any view attached later through setSELBEMEXView.
     */
    public void setMirror(boolean mirror) {
        this.mirror = mirror;

        SELBEMEXView selbemexView = this.getSELBEMEXView() ;
        if(selbemexView != null) {
            selbemexView.setMirror(mirror);
        }
    }

    /**
     * Releases the attached view but leaves it in fl_video, so getSELBEMEXView still returns it
     * afterwards.
     */
    public void destory() {
        SELBEMEXView selbemexView = getSELBEMEXView() ;
        if(selbemexView != null) {
            selbemexView.release();
        }
    }
}
