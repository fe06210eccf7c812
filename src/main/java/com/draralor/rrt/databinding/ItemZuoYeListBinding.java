/*
 * Wraps the item_zuo_ye_list layout: inflate builds the tree, and bind collects three Buttons and
 * three TextViews from it by id. The six lookups run in a fixed order, buttons first, and the
 * first one that returns null ends the search and triggers an exception naming that id. On success
 * the root and the six views are passed to a private constructor and stored in final fields.
 * Callers can then reach every view directly without further lookups; getRoot returns the root.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draralor.rrt.R;

public final class ItemZuoYeListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDaTi;

  @NonNull
  public final Button btnDingZheng;

  @NonNull
  public final Button btnPiGaiJieGuo;

  @NonNull
  public final TextView tvKemu;

  @NonNull
  public final TextView tvNianji;

  @NonNull
  public final TextView tvVideoTitle;

  private ItemZuoYeListBinding(@NonNull LinearLayout rootView, @NonNull Button btnDaTi,
      @NonNull Button btnDingZheng, @NonNull Button btnPiGaiJieGuo, @NonNull TextView tvKemu,
      @NonNull TextView tvNianji, @NonNull TextView tvVideoTitle) {
    this.rootView = rootView;
    this.btnDaTi = btnDaTi;
    this.btnDingZheng = btnDingZheng;
    this.btnPiGaiJieGuo = btnPiGaiJieGuo;
    this.tvKemu = tvKemu;
    this.tvNianji = tvNianji;
    this.tvVideoTitle = tvVideoTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemZuoYeListBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null and attaching is off, so the returned binding's root belongs to no view
    // group until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemZuoYeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root itself. The addView below performs the
    // attach only when asked, and bind sees the same root either way.
    View root = inflater.inflate(R.layout.item_zuo_ye_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemZuoYeListBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so the error can name it.
    int id;
    missingId: {
      // Lookups search the root's children and their descendants; the root view itself is never
      // matched against these ids.
      id = R.id.btn_da_ti;
      Button btnDaTi = ViewBindings.findChildViewById(rootView, id);
      if (btnDaTi == null) {
        break missingId;
      }

      id = R.id.btn_ding_zheng;
      Button btnDingZheng = ViewBindings.findChildViewById(rootView, id);
      if (btnDingZheng == null) {
        break missingId;
      }

      id = R.id.btn_pi_gai_jie_guo;
      Button btnPiGaiJieGuo = ViewBindings.findChildViewById(rootView, id);
      if (btnPiGaiJieGuo == null) {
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

      id = R.id.tv_video_title;
      TextView tvVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTitle == null) {
        break missingId;
      }

      // Executed only after all six views were found. The root must be a LinearLayout or this cast
      // throws a ClassCastException.
      return new ItemZuoYeListBinding((LinearLayout) rootView, btnDaTi, btnDingZheng,
          btnPiGaiJieGuo, tvKemu, tvNianji, tvVideoTitle);
    }
    // For example, if btn_da_ti and btn_ding_zheng exist but btn_pi_gai_jie_guo does not, id ends
    // as btn_pi_gai_jie_guo and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
