/*
 * Binds a layout whose LinearLayout root holds a GridView and a TextView, giving typed access to
 * both. inflate builds the tree and passes it to bind, which looks up the two ids in order and
 * either returns the binding or throws, naming the first id that was not found.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draralor.rrt.R;

public final class ZaiXianZuoYeSxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView gvKemu;

  @NonNull
  public final TextView tvOnlineSj;

  /**
   * Reached only from bind once both children have been found.
   */
  private ZaiXianZuoYeSxBinding(@NonNull LinearLayout rootView, @NonNull GridView gvKemu,
      @NonNull TextView tvOnlineSj) {
    this.rootView = rootView;
    this.gvKemu = gvKemu;
    this.tvOnlineSj = tvOnlineSj;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZaiXianZuoYeSxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZaiXianZuoYeSxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the root itself is returned, with layout params taken from
    // parent when one is given.
    View root = inflater.inflate(R.layout.zai_xian_zuo_ye_sx, parent, false);
    // A true flag with a null parent fails here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZaiXianZuoYeSxBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // If gv_kemu is missing, the block is left at once and tv_online_sj is never looked up.
    missingId: {
      id = R.id.gv_kemu;
      GridView gvKemu = ViewBindings.findChildViewById(rootView, id);
      if (gvKemu == null) {
        break missingId;
      }

      id = R.id.tv_online_sj;
      TextView tvOnlineSj = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineSj == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws.
      return new ZaiXianZuoYeSxBinding((LinearLayout) rootView, gvKemu, tvOnlineSj);
    }
    // id is whichever lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
