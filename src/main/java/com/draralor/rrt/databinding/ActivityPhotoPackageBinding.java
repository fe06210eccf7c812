/*
 * Binds the views of layout activity_photo_package, whose root is a RelativeLayout, to typed
 * fields. bind first looks up circle_list. It then looks up the view with id include and wraps it
 * in its own PublicNewTitleBinding. Last it looks up photo_null. Any lookup that returns null
 * stops bind with a NullPointerException naming that id.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.draralor.rrt.R;

public final class ActivityPhotoPackageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PullToRefreshListView circleList;

  /**
   * A nested binding for the included layout rather than a plain View, so that layout's views are
   * reached through this object.
   */
  @NonNull
  public final PublicNewTitleBinding include;

  @NonNull
  public final LinearLayout photoNull;

  private ActivityPhotoPackageBinding(@NonNull RelativeLayout rootView,
      @NonNull PullToRefreshListView circleList, @NonNull PublicNewTitleBinding include,
      @NonNull LinearLayout photoNull) {
    this.rootView = rootView;
    this.circleList = circleList;
    this.include = include;
    this.photoNull = photoNull;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoPackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_photo_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoPackageBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, with id naming it.
    int id;
    missingId: {
      id = R.id.circle_list;
      PullToRefreshListView circleList = ViewBindings.findChildViewById(rootView, id);
      if (circleList == null) {
        break missingId;
      }

      id = R.id.include;
      // Fetched as a plain View because it is handed on to PublicNewTitleBinding.bind rather than
      // stored directly.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // This runs before photo_null is looked up, so the nested bind happens even when photo_null
      // turns out to be missing.
      PublicNewTitleBinding binding_include = PublicNewTitleBinding.bind(include);

      id = R.id.photo_null;
      LinearLayout photoNull = ViewBindings.findChildViewById(rootView, id);
      if (photoNull == null) {
        break missingId;
      }

      // The cast to RelativeLayout throws ClassCastException if the root passed in is another
      // type.
      return new ActivityPhotoPackageBinding((RelativeLayout) rootView, circleList,
          binding_include, photoNull);
    }
    // For example, a layout lacking photo_null yields "Missing required view with ID:
    // com.draralor.rrt:id/photo_null".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
