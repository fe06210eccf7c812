/*
 * Binds the item_mingshi_yuedu_file_list layout, rooted in a LinearLayout, to one ImageView and
 * one TextView. The inflate overloads create the view tree and hand its root to bind. bind checks
 * both children by ID before building the immutable holder.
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

/**
 * Fields are final and set once, so a binding stays tied to the one view tree it was built from.
 */
public final class ItemMingshiYueduFileListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTitleImg;

  @NonNull
  public final TextView tvVideoTitle;

  private ItemMingshiYueduFileListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivTitleImg, @NonNull TextView tvVideoTitle) {
    this.rootView = rootView;
    this.ivTitleImg = ivTitleImg;
    this.tvVideoTitle = tvVideoTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMingshiYueduFileListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMingshiYueduFileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_mingshi_yuedu_file_list, parent, false);
    // Adding happens only after inflation with attaching turned off, so root is the layout's own
    // root in both cases and can be passed to bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMingshiYueduFileListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.iv_title_img;
      ImageView ivTitleImg = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleImg == null) {
        break missingId;
      }

      id = R.id.tv_video_title;
      TextView tvVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTitle == null) {
        break missingId;
      }

      // Reached only if both lookups found a view; a missing iv_title_img stops the search before
      // tv_video_title is tried.
      return new ItemMingshiYueduFileListBinding((LinearLayout) rootView, ivTitleImg, tvVideoTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
