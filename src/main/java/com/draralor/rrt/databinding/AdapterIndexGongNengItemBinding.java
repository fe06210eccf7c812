/*
 * Wraps the adapter_index_gong_neng_item layout: a LinearLayout holding a TextView, appName, and
 * an ImageView, ibGongneng. inflate builds the tree and delegates to bind, which checks the two
 * children in order. It returns a holder only when both exist, so code using the fields can skip
 * null checks.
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

public final class AdapterIndexGongNengItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appName;

  @NonNull
  public final ImageView ibGongneng;

  private AdapterIndexGongNengItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView appName, @NonNull ImageView ibGongneng) {
    this.rootView = rootView;
    this.appName = appName;
    this.ibGongneng = ibGongneng;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterIndexGongNengItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The returned holder keeps no state of its own; its fields point into the view tree that root
   * heads.
   */
  @NonNull
  public static AdapterIndexGongNengItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_index_gong_neng_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterIndexGongNengItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // appName is checked before ibGongneng, so if both are missing the exception names app_name
      // and the ImageView lookup never runs.
      id = R.id.app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.ib_gongneng;
      ImageView ibGongneng = ViewBindings.findChildViewById(rootView, id);
      if (ibGongneng == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind fails with ClassCastException when handed a view
      // of another type.
      return new AdapterIndexGongNengItemBinding((LinearLayout) rootView, appName, ibGongneng);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
