/*
 * Keeps the student small-view strip in step with a list of user videos, and lets the viewer
 * collapse or expand it. render matches entries by the pair of userId and streamType. A pair found
 * in both lists keeps its old object and view. smallViewList is the state shared by render and
 * both click handlers.
 */
package com.alrimex.mst.live.cordovaplugin.tencentimpl.videolayout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.alrimex.mst.live.cordovaplugin.tecentimpl.R;
import com.alrimex.mst.live.cordovaplugin.tencentimpl.uservideo.UserVideo;
import com.alrimex.mst.live.cordovaplugin.tencentimpl.uservideo.UserVideoList;

import java.util.Iterator;

public class StudentSmallViewLayout {
    ViewGroup smallViewContainer;
    ImageButton showBtn;
    UserVideoList smallViewList;

    public StudentSmallViewLayout(ViewGroup smallViewContainer) {
        this.smallViewContainer = smallViewContainer;
        smallViewList = new UserVideoList();
        showBtn = smallViewContainer.findViewById(R.id.student_small_view_show_btn);
        showBtn.setOnClickListener(v -> onShowButtonClick());
    }

    public void render(UserVideoList newUserVideoList) {
        // Removal goes through the iterator so the walk can continue after an entry is dropped.
        // Example: old {A big, B sub} and new {B sub, C big} drops A here and adds C in the next
        // loop, leaving B untouched.
        for (Iterator<UserVideo> iter = smallViewList.iterator(); iter.hasNext();) {
            UserVideo oldUserVideo = iter.next();
            UserVideo newUserVideo = newUserVideoList.find(oldUserVideo.userId, oldUserVideo.streamType);
            if (newUserVideo == null) {
                iter.remove();
                oldUserVideo.removeViewFromParent(smallViewContainer);
            }
        }
        for (UserVideo newUserVideo : newUserVideoList) {
            UserVideo oldUserVideo = smallViewList.find(newUserVideo.userId, newUserVideo.streamType);
            if (oldUserVideo == null) {
                smallViewList.add(newUserVideo);
                newUserVideo.addViewToParent(smallViewContainer);
                // Only newly added views get this listener; views that were kept already have it.
                // Tapping any small view hides the whole strip.
                newUserVideo.userVideoView.view.setOnClickListener(v -> onSmallViewClick());
            }
        }

        // An empty strip hides the button, since there is nothing to expand. Otherwise the button
        // keeps whatever state the click handlers last set.
        if (smallViewList.isEmpty()) {
            showBtn.setVisibility(View.GONE);
        }
    }

    private void onShowButtonClick() {
        for (UserVideo userVideo : smallViewList) {
            userVideo.userVideoView.view.setVisibility(View.VISIBLE);
        }
        showBtn.setVisibility(View.GONE);
    }

    private void onSmallViewClick() {
        for (UserVideo userVideo : smallViewList) {
            userVideo.userVideoView.view.setVisibility(View.GONE);
        }
        showBtn.setVisibility(View.VISIBLE);
    }

}
