/*
 * Binds the item_mingshi_yuedu_list layout, rooted in a LinearLayout, to an ImageView and five
 * TextViews. bind is the single place where children are resolved: it looks each one up by ID, in
 * a fixed order, and builds the holder only when all six exist. The inflate overloads differ only
 * in whether a parent supplies layout parameters and receives the new row.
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
 * Uses the same IDs iv_title_img, tv_kb_shijian, tv_video_title and tv_zhujiang as the
 * item_mingshi_onlene_list binding, plus two line-title views.
 */
public final class ItemMingshiYueduListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTitleImg;

  @NonNull
  public final TextView tvKbShijian;

  @NonNull
  public final TextView tvLine2Title;

  @NonNull
  public final TextView tvLine3Title;

  @NonNull
  public final TextView tvVideoTitle;

  @NonNull
  public final TextView tvZhujiang;

  private ItemMingshiYueduListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivTitleImg, @NonNull TextView tvKbShijian, @NonNull TextView tvLine2Title,
      @NonNull TextView tvLine3Title, @NonNull TextView tvVideoTitle, @NonNull TextView tvZhujiang) {
    this.rootView = rootView;
    this.ivTitleImg = ivTitleImg;
    this.tvKbShijian = tvKbShijian;
    this.tvLine2Title = tvLine2Title;
    this.tvLine3Title = tvLine3Title;
    this.tvVideoTitle = tvVideoTitle;
    this.tvZhujiang = tvZhujiang;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMingshiYueduListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMingshiYueduListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_mingshi_yuedu_list, parent, false);
    if (attachToParent) {
      // Runs only on request, and parent must be non-null then, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMingshiYueduListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.iv_title_img;
      ImageView ivTitleImg = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleImg == null) {
        break missingId;
      }

      id = R.id.tv_kb_shijian;
      TextView tvKbShijian = ViewBindings.findChildViewById(rootView, id);
      if (tvKbShijian == null) {
        break missingId;
      }

      // tv_line2_title and tv_line3_title are both required; a layout lacking either fails here
      // even if later IDs exist.
      id = R.id.tv_line2_title;
      TextView tvLine2Title = ViewBindings.findChildViewById(rootView, id);
      if (tvLine2Title == null) {
        break missingId;
      }

      id = R.id.tv_line3_title;
      TextView tvLine3Title = ViewBindings.findChildViewById(rootView, id);
      if (tvLine3Title == null) {
        break missingId;
      }

      id = R.id.tv_video_title;
      TextView tvVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTitle == null) {
        break missingId;
      }

      id = R.id.tv_zhujiang;
      TextView tvZhujiang = ViewBindings.findChildViewById(rootView, id);
      if (tvZhujiang == null) {
        break missingId;
      }

      return new ItemMingshiYueduListBinding((LinearLayout) rootView, ivTitleImg, tvKbShijian,
          tvLine2Title, tvLine3Title, tvVideoTitle, tvZhujiang);
    }
    // Example: if only tv_zhujiang is missing, the five earlier lookups succeed, id ends at
    // tv_zhujiang, and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
