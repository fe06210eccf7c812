/*
 * Binds layout activity_photo_show, a RelativeLayout root holding one HackyViewPager, to a typed
 * field. Both inflate methods pass the inflated root to bind, which fails with a
 * NullPointerException if view_pager is not found.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolin.widget.HackyViewPager;
import com.draralor.rrt.R;

public final class ActivityPhotoShowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The only child view bound; bind throws an error rather than leave it null.
   */
  @NonNull
  public final HackyViewPager viewPager;

  private ActivityPhotoShowBinding(@NonNull RelativeLayout rootView,
      @NonNull HackyViewPager viewPager) {
    this.rootView = rootView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_photo_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate variants end here, so an inflated layout goes through the same id check as a
    // view passed to bind directly.
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoShowBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, with id naming it.
    int id;
    missingId: {
      id = R.id.view_pager;
      HackyViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityPhotoShowBinding((RelativeLayout) rootView, viewPager);
    }
    // With only one lookup, id is always view_pager here, giving "Missing required view with ID:
    // com.draralor.rrt:id/view_pager".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
