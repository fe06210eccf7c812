/*
 * Binds the R.layout.activity_send_notice_add_img tree to a RelativeLayout root and a single
 * ImageView found under it. Either inflate overload ends in bind. bind's one lookup decides
 * between building the object and throwing a NullPointerException that names the missing id.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draralor.rrt.R;

public final class ActivitySendNoticeAddImgBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView sendNoticeAddimg;

  private ActivitySendNoticeAddImgBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView sendNoticeAddimg) {
    this.rootView = rootView;
    this.sendNoticeAddimg = sendNoticeAddimg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySendNoticeAddImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySendNoticeAddImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself, which bind needs.
    // Attaching, when requested, is done by addView on a parent that must then be non-null.
    View root = inflater.inflate(R.layout.activity_send_notice_add_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySendNoticeAddImgBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // The id is stored before searching so that, if this single lookup fails, the error path can
      // name R.id.send_notice_addimg.
      id = R.id.send_notice_addimg;
      ImageView sendNoticeAddimg = ViewBindings.findChildViewById(rootView, id);
      if (sendNoticeAddimg == null) {
        break missingId;
      }

      return new ActivitySendNoticeAddImgBinding((RelativeLayout) rootView, sendNoticeAddimg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
