/*
 * Binds the item_mingshi_onlene_list layout, rooted in a LinearLayout, to an ImageView and three
 * TextViews. Both inflate overloads end in bind. Its ID lookups either all succeed and produce the
 * holder, or stop at the first absent view with a NullPointerException naming it.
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
 * Instances are created only by bind, after each of the four children has been found below the
 * root.
 */
public final class ItemMingshiOnleneListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTitleImg;

  @NonNull
  public final TextView tvKbShijian;

  @NonNull
  public final TextView tvVideoTitle;

  @NonNull
  public final TextView tvZhujiang;

  private ItemMingshiOnleneListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivTitleImg, @NonNull TextView tvKbShijian, @NonNull TextView tvVideoTitle,
      @NonNull TextView tvZhujiang) {
    this.rootView = rootView;
    this.ivTitleImg = ivTitleImg;
    this.tvKbShijian = tvKbShijian;
    this.tvVideoTitle = tvVideoTitle;
    this.tvZhujiang = tvZhujiang;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMingshiOnleneListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout parameters from XML are not applied until a caller
    // adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMingshiOnleneListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_mingshi_onlene_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMingshiOnleneListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.iv_title_img;
      ImageView ivTitleImg = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleImg == null) {
        break missingId;
      }

      // IDs such as iv_title_img and tv_video_title also appear in other item bindings here;
      // findChildViewById searches only below this rootView, so each binding gets its own views.
      id = R.id.tv_kb_shijian;
      TextView tvKbShijian = ViewBindings.findChildViewById(rootView, id);
      if (tvKbShijian == null) {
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

      // The cast requires the root to be a LinearLayout, otherwise ClassCastException is thrown
      // instead of the missing-view error.
      return new ItemMingshiOnleneListBinding((LinearLayout) rootView, ivTitleImg, tvKbShijian,
          tvVideoTitle, tvZhujiang);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
