/*
 * Binds the views of layout activity_owner_page to typed final fields: a LinearLayout root holding
 * a HorizontalListView, a PullToRefreshListView and a LinearLayout. Both inflate methods inflate
 * the layout and then hand the root to bind. bind looks up each child by id in a fixed order and
 * passes them all to the private constructor. An instance is built only once all three views are
 * found; the first missing one ends bind with a NullPointerException.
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

import com.telrolin.widget.HorizontalListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.draralor.rrt.R;

public final class ActivityOwnerPageBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to LinearLayout, so a root of another type
   * throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HorizontalListView circleCatList;

  @NonNull
  public final PullToRefreshListView circleList;

  @NonNull
  public final LinearLayout circleNull;

  private ActivityOwnerPageBinding(@NonNull LinearLayout rootView,
      @NonNull HorizontalListView circleCatList, @NonNull PullToRefreshListView circleList,
      @NonNull LinearLayout circleNull) {
    this.rootView = rootView;
    this.circleCatList = circleCatList;
    this.circleList = circleList;
    this.circleNull = circleNull;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOwnerPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOwnerPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout parameters without adding the
    // view. Attaching is done by hand below, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_owner_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOwnerPageBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, with id naming it.
    int id;
    missingId: {
      id = R.id.circle_cat_list;
      HorizontalListView circleCatList = ViewBindings.findChildViewById(rootView, id);
      if (circleCatList == null) {
        break missingId;
      }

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

      // Reached only after all three lookups returned non-null views.
      return new ActivityOwnerPageBinding((LinearLayout) rootView, circleCatList, circleList,
          circleNull);
    }
    // The message names the first id not found, e.g. "Missing required view with ID:
    // com.draralor.rrt:id/circle_list".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
