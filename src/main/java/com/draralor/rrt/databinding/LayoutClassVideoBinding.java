/*
 * Maps the layout_class_video layout onto a binding object holding one ImageView and four
 * TextViews. inflate creates the view tree and hands its root to bind. bind resolves the five ids
 * one after another; the first missing view aborts with an exception naming its id, and otherwise
 * a new instance is built. Fields are final and public, so callers read the views directly, while
 * the root is reached through getRoot.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draralor.rrt.R;

public final class LayoutClassVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTitleImg;

  @NonNull
  public final TextView tvBofangNum;

  @NonNull
  public final TextView tvVideoTitle;

  @NonNull
  public final TextView tvVideoUser;

  @NonNull
  public final TextView tvXihuanNum;

  private LayoutClassVideoBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTitleImg,
      @NonNull TextView tvBofangNum, @NonNull TextView tvVideoTitle, @NonNull TextView tvVideoUser,
      @NonNull TextView tvXihuanNum) {
    this.rootView = rootView;
    this.ivTitleImg = ivTitleImg;
    this.tvBofangNum = tvBofangNum;
    this.tvVideoTitle = tvVideoTitle;
    this.tvVideoUser = tvVideoUser;
    this.tvXihuanNum = tvXihuanNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutClassVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root is returned detached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutClassVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the call returns the inflated root rather than parent. When
    // attachToParent is set, the root is attached by the addView below.
    View root = inflater.inflate(R.layout.layout_class_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutClassVideoBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so the error can name it.
    int id;
    missingId: {
      // Order matters only for the error: the first id in this sequence whose lookup fails is the
      // one reported.
      id = R.id.iv_title_img;
      ImageView ivTitleImg = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleImg == null) {
        break missingId;
      }

      id = R.id.tv_bofang_num;
      TextView tvBofangNum = ViewBindings.findChildViewById(rootView, id);
      if (tvBofangNum == null) {
        break missingId;
      }

      id = R.id.tv_video_title;
      TextView tvVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTitle == null) {
        break missingId;
      }

      id = R.id.tv_video_user;
      TextView tvVideoUser = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoUser == null) {
        break missingId;
      }

      id = R.id.tv_xihuan_num;
      TextView tvXihuanNum = ViewBindings.findChildViewById(rootView, id);
      if (tvXihuanNum == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout; any other type makes this cast throw.
      return new LayoutClassVideoBinding((LinearLayout) rootView, ivTitleImg, tvBofangNum,
          tvVideoTitle, tvVideoUser, tvXihuanNum);
    }
    // id holds the id whose lookup returned null, because each step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
