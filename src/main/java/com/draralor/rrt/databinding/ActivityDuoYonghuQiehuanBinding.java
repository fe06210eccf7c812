/*
 * Binds the activity_duo_yonghu_qiehuan layout, whose only required child is the LinearLayout
 * ll_all_view under a LinearLayout root. inflate creates the tree and passes it to bind, which
 * throws naming ll_all_view if that child is absent.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draralor.rrt.R;

public final class ActivityDuoYonghuQiehuanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llAllView;

  private ActivityDuoYonghuQiehuanBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llAllView) {
    this.rootView = rootView;
    this.llAllView = llAllView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDuoYonghuQiehuanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDuoYonghuQiehuanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_duo_yonghu_qiehuan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDuoYonghuQiehuanBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_all_view;
      LinearLayout llAllView = ViewBindings.findChildViewById(rootView, id);
      if (llAllView == null) {
        break missingId;
      }

      // Reached only when ll_all_view was found; the cast then requires a LinearLayout root or
      // throws ClassCastException.
      return new ActivityDuoYonghuQiehuanBinding((LinearLayout) rootView, llAllView);
    }
    // With a single lookup, a failure here always names ll_all_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
