/*
 * Binds the item_jiao_yu_xinxi_item layout, rooted in a LinearLayout, to an ImageView and two
 * TextViews. Callers inflate fresh rows through inflate or wrap an already-inflated view through
 * bind. Both paths run the same ID checks and yield the same immutable holder.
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
 * Holds references only; it does not itself set any text or image on the views it exposes.
 */
public final class ItemJiaoYuXinxiItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTitleImg;

  @NonNull
  public final TextView tvYugaoShijian;

  @NonNull
  public final TextView tvYugaoTitle;

  private ItemJiaoYuXinxiItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTitleImg,
      @NonNull TextView tvYugaoShijian, @NonNull TextView tvYugaoTitle) {
    this.rootView = rootView;
    this.ivTitleImg = ivTitleImg;
    this.tvYugaoShijian = tvYugaoShijian;
    this.tvYugaoTitle = tvYugaoTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemJiaoYuXinxiItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemJiaoYuXinxiItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_jiao_yu_xinxi_item, parent, false);
    // With attachToParent true the row is appended at the end of parent, and a null parent in that
    // case throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemJiaoYuXinxiItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Searches below rootView for this ID; lookups go in field order, so an earlier missing view
      // hides any later ones.
      id = R.id.iv_title_img;
      ImageView ivTitleImg = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleImg == null) {
        break missingId;
      }

      id = R.id.tv_yugao_shijian;
      TextView tvYugaoShijian = ViewBindings.findChildViewById(rootView, id);
      if (tvYugaoShijian == null) {
        break missingId;
      }

      id = R.id.tv_yugao_title;
      TextView tvYugaoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvYugaoTitle == null) {
        break missingId;
      }

      return new ItemJiaoYuXinxiItemBinding((LinearLayout) rootView, ivTitleImg, tvYugaoShijian,
          tvYugaoTitle);
    }
    // Turns the numeric ID left from the failed step into its resource name for the message, for
    // example tv_yugao_title when only the last view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
