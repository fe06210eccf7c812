/*
 * Inflates activity_tongzhigonggao under a ConstraintLayout root and binds two LinearLayouts, a
 * no_data TextView and an included title bar. bind finds the title bar as a plain View by
 * title_layout and wraps it with PublicTitleBinding.bind, so the title bar's own children are
 * handled by that class. Any missing view here stops bind with a NullPointerException carrying its
 * resource name.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draralor.rrt.R;

public final class ActivityTongzhigonggaoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llIndexJiaoyuxinxi;

  @NonNull
  public final LinearLayout llIndexTongzhigonggao;

  @NonNull
  public final TextView noData;

  /**
   * A nested binding, not a View; reach the included layout's views through it.
   */
  @NonNull
  public final PublicTitleBinding titleLayout;

  private ActivityTongzhigonggaoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llIndexJiaoyuxinxi, @NonNull LinearLayout llIndexTongzhigonggao,
      @NonNull TextView noData, @NonNull PublicTitleBinding titleLayout) {
    this.rootView = rootView;
    this.llIndexJiaoyuxinxi = llIndexJiaoyuxinxi;
    this.llIndexTongzhigonggao = llIndexTongzhigonggao;
    this.noData = noData;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTongzhigonggaoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTongzhigonggaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the returned view is the layout root, not the parent, before it
    // reaches bind.
    View root = inflater.inflate(R.layout.activity_tongzhigonggao, parent, false);
    // Requires a non-null parent whenever attachToParent is true; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTongzhigonggaoBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its resource name.
    int id;
    // Order matters for error reports: with both no_data and title_layout missing, only no_data is
    // named.
    missingId: {
      id = R.id.ll_index_jiaoyuxinxi;
      LinearLayout llIndexJiaoyuxinxi = ViewBindings.findChildViewById(rootView, id);
      if (llIndexJiaoyuxinxi == null) {
        break missingId;
      }

      id = R.id.ll_index_tongzhigonggao;
      LinearLayout llIndexTongzhigonggao = ViewBindings.findChildViewById(rootView, id);
      if (llIndexTongzhigonggao == null) {
        break missingId;
      }

      id = R.id.no_data;
      TextView noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }

      id = R.id.title_layout;
      // Fetched as View because only the nested binding needs its concrete type.
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // Called only after the null check, so it always receives a non-null view. An exception it
      // throws is not caught here and leaves bind directly.
      PublicTitleBinding binding_titleLayout = PublicTitleBinding.bind(titleLayout);

      // Casts the root last; a non-ConstraintLayout root throws ClassCastException here.
      return new ActivityTongzhigonggaoBinding((ConstraintLayout) rootView, llIndexJiaoyuxinxi,
          llIndexTongzhigonggao, noData, binding_titleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
