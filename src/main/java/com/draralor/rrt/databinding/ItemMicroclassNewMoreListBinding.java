/*
 * Binds the item_microclass_new_more_list layout, rooted in a LinearLayout, to one ImageView and
 * six TextViews. bind checks the seven children in a fixed order and builds the holder only after
 * all are found. The inflate overloads merely produce and optionally attach the root before
 * delegating. Every field is final and non-null, so a caller holding an instance never needs null
 * checks on these views.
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
 * Public fields give direct access to each child; getRoot is the only accessor and returns the
 * LinearLayout root.
 */
public final class ItemMicroclassNewMoreListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTitleImg;

  @NonNull
  public final TextView tvBofangNum;

  @NonNull
  public final TextView tvKemu;

  @NonNull
  public final TextView tvNianji;

  @NonNull
  public final TextView tvShangchuanUser;

  @NonNull
  public final TextView tvVideoTitle;

  @NonNull
  public final TextView tvXihuanNum;

  private ItemMicroclassNewMoreListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivTitleImg, @NonNull TextView tvBofangNum, @NonNull TextView tvKemu,
      @NonNull TextView tvNianji, @NonNull TextView tvShangchuanUser, @NonNull TextView tvVideoTitle,
      @NonNull TextView tvXihuanNum) {
    this.rootView = rootView;
    this.ivTitleImg = ivTitleImg;
    this.tvBofangNum = tvBofangNum;
    this.tvKemu = tvKemu;
    this.tvNianji = tvNianji;
    this.tvShangchuanUser = tvShangchuanUser;
    this.tvVideoTitle = tvVideoTitle;
    this.tvXihuanNum = tvXihuanNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMicroclassNewMoreListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMicroclassNewMoreListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only supplies layout parameters; false keeps the returned root as this
    // layout's root, with attaching handled by the next step.
    View root = inflater.inflate(R.layout.item_microclass_new_more_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMicroclassNewMoreListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookups run in alphabetical order of the IDs, so the reported ID is the alphabetically
      // first one that is missing.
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

      id = R.id.tv_kemu;
      TextView tvKemu = ViewBindings.findChildViewById(rootView, id);
      if (tvKemu == null) {
        break missingId;
      }

      id = R.id.tv_nianji;
      TextView tvNianji = ViewBindings.findChildViewById(rootView, id);
      if (tvNianji == null) {
        break missingId;
      }

      id = R.id.tv_shangchuan_user;
      TextView tvShangchuanUser = ViewBindings.findChildViewById(rootView, id);
      if (tvShangchuanUser == null) {
        break missingId;
      }

      id = R.id.tv_video_title;
      TextView tvVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTitle == null) {
        break missingId;
      }

      id = R.id.tv_xihuan_num;
      TextView tvXihuanNum = ViewBindings.findChildViewById(rootView, id);
      if (tvXihuanNum == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded, so the constructor never receives a null
      // view.
      return new ItemMicroclassNewMoreListBinding((LinearLayout) rootView, ivTitleImg, tvBofangNum,
          tvKemu, tvNianji, tvShangchuanUser, tvVideoTitle, tvXihuanNum);
    }
    // Example: with tv_kemu and tv_xihuan_num both absent, the block breaks at tv_kemu, so only
    // that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
