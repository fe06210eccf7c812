/*
 * Binds the fragment_photo_wall layout, a RelativeLayout root holding a PullToRefreshListView and
 * a photoNull linear layout, into two typed fields. Both inflate overloads feed bind. bind
 * requires both children and throws a NullPointerException naming whichever id is first found
 * missing.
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

public final class FragmentPhotoWallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PullToRefreshListView circleList;

  @NonNull
  public final LinearLayout photoNull;

  private FragmentPhotoWallBinding(@NonNull RelativeLayout rootView,
      @NonNull PullToRefreshListView circleList, @NonNull LinearLayout photoNull) {
    this.rootView = rootView;
    this.circleList = circleList;
    this.photoNull = photoNull;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoWallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoWallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_photo_wall, parent, false);
    // parent is only used here when attachToParent is true, and then it must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoWallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.circle_list;
      PullToRefreshListView circleList = ViewBindings.findChildViewById(rootView, id);
      if (circleList == null) {
        break missingId;
      }

      // Checked only after circle_list is found, so when both views are missing the message names
      // circle_list.
      id = R.id.photo_null;
      LinearLayout photoNull = ViewBindings.findChildViewById(rootView, id);
      if (photoNull == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout, the type getRoot returns.
      return new FragmentPhotoWallBinding((RelativeLayout) rootView, circleList, photoNull);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
