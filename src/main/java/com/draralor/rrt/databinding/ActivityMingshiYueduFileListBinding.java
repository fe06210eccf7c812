/*
 * Binds the single required view, ll_file_list, of the activity_mingshi_yuedu_file_list layout.
 * inflate builds the tree and calls bind, which returns an instance only when that view is found.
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

public final class ActivityMingshiYueduFileListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llFileList;

  private ActivityMingshiYueduFileListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llFileList) {
    this.rootView = rootView;
    this.llFileList = llFileList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMingshiYueduFileListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMingshiYueduFileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to the parent here only when asked, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_mingshi_yuedu_file_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMingshiYueduFileListBinding bind(@NonNull View rootView) {
    // With only one lookup there is no labeled block; the failure branch throws directly with the
    // id's resource name.
    int id = R.id.ll_file_list;
    LinearLayout llFileList = ViewBindings.findChildViewById(rootView, id);
    if (llFileList == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
    return new ActivityMingshiYueduFileListBinding((LinearLayout) rootView, llFileList);
  }
}
