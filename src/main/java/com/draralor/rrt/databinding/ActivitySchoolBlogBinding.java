/*
 * Binds layout activity_school_blog, a LinearLayout root with a PullToRefreshListView and a
 * LinearLayout, to typed fields. The inflate methods create the view tree, and bind fetches
 * circle_list and then circle_null by id. It builds the binding only when both exist.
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

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.draralor.rrt.R;

public final class ActivitySchoolBlogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same id and type as circleList in ActivityOwnerPageBinding, but this binding does not look up
   * circle_cat_list.
   */
  @NonNull
  public final PullToRefreshListView circleList;

  @NonNull
  public final LinearLayout circleNull;

  private ActivitySchoolBlogBinding(@NonNull LinearLayout rootView,
      @NonNull PullToRefreshListView circleList, @NonNull LinearLayout circleNull) {
    this.rootView = rootView;
    this.circleList = circleList;
    this.circleNull = circleNull;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySchoolBlogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySchoolBlogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent by the step below, not by the inflater, and that step needs
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_school_blog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySchoolBlogBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, with id naming it.
    int id;
    missingId: {
      id = R.id.circle_list;
      PullToRefreshListView circleList = ViewBindings.findChildViewById(rootView, id);
      if (circleList == null) {
        break missingId;
      }

      id = R.id.circle_null;
      LinearLayout circleNull = ViewBindings.findChildViewById(rootView, id);
      if (circleNull == null) {
        break missingId;
      }

      return new ActivitySchoolBlogBinding((LinearLayout) rootView, circleList, circleNull);
    }
    // If circle_list is absent it is reported even when circle_null is also missing, e.g. "Missing
    // required view with ID: com.draralor.rrt:id/circle_list".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
