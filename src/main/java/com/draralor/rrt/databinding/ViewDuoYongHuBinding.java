/*
 * Binds the view_duo_yong_hu layout, whose LinearLayout root holds an ImageView and three
 * TextViews. Both inflate overloads go through bind. It looks the four children up by id in a
 * fixed order and stops at the first one that is absent, so a binding never exists with a null
 * field. getRoot then exposes the root for attaching.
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

public final class ViewDuoYongHuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTitleImg;

  @NonNull
  public final TextView tvJuese;

  @NonNull
  public final TextView tvKbShijian;

  @NonNull
  public final TextView tvUserName;

  private ViewDuoYongHuBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTitleImg,
      @NonNull TextView tvJuese, @NonNull TextView tvKbShijian, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.ivTitleImg = ivTitleImg;
    this.tvJuese = tvJuese;
    this.tvKbShijian = tvKbShijian;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDuoYongHuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDuoYongHuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards lets the parent supply layout parameters
    // while the caller decides whether to attach. With the one-argument overload the parent is
    // null and nothing is attached.
    View root = inflater.inflate(R.layout.view_duo_yong_hu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDuoYongHuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_title_img;
      ImageView ivTitleImg = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleImg == null) {
        break missingId;
      }

      id = R.id.tv_juese;
      TextView tvJuese = ViewBindings.findChildViewById(rootView, id);
      if (tvJuese == null) {
        break missingId;
      }

      id = R.id.tv_kb_shijian;
      TextView tvKbShijian = ViewBindings.findChildViewById(rootView, id);
      if (tvKbShijian == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. Any other root type raises
      // ClassCastException here, not the missing-view error below.
      return new ViewDuoYongHuBinding((LinearLayout) rootView, ivTitleImg, tvJuese, tvKbShijian,
          tvUserName);
    }
    // This is reached only through a break, so id names the first missing child. For example, a
    // layout lacking tv_juese fails on that id even if tv_user_name is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
