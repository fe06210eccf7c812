/*
 * Gives typed access to the views of the activity_micro_class_new_more layout. The inflate methods
 * build the view tree and hand its root to bind, and bind can also be called on a tree that
 * already exists. bind looks up each required child in a fixed order and either returns an
 * instance whose fields are all non-null or throws. Fields are set once in the private
 * constructor.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.draralor.rrt.R;

public final class ActivityMicroClassNewMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llLeftView;

  @NonNull
  public final LinearLayout llNoData;

  @NonNull
  public final PullToRefreshListView plNewAviMore;

  @NonNull
  public final DrawerLayout v4Drawerlayout;

  @NonNull
  public final FrameLayout v4DrawerlayoutFrame;

  private ActivityMicroClassNewMoreBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llLeftView, @NonNull LinearLayout llNoData,
      @NonNull PullToRefreshListView plNewAviMore, @NonNull DrawerLayout v4Drawerlayout,
      @NonNull FrameLayout v4DrawerlayoutFrame) {
    this.rootView = rootView;
    this.llLeftView = llLeftView;
    this.llNoData = llNoData;
    this.plNewAviMore = plNewAviMore;
    this.v4Drawerlayout = v4Drawerlayout;
    this.v4DrawerlayoutFrame = v4DrawerlayoutFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMicroClassNewMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMicroClassNewMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here and attaching happens below; attachToParent
    // true with a null parent fails in addView with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_micro_class_new_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMicroClassNewMoreBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    // id holds the last id tried, so after a break it names the first missing view: if
    // ll_left_view is found but ll_no_data is not, id is R.id.ll_no_data when the break runs.
    missingId: {
      id = R.id.ll_left_view;
      LinearLayout llLeftView = ViewBindings.findChildViewById(rootView, id);
      if (llLeftView == null) {
        break missingId;
      }

      id = R.id.ll_no_data;
      LinearLayout llNoData = ViewBindings.findChildViewById(rootView, id);
      if (llNoData == null) {
        break missingId;
      }

      id = R.id.pl_new_avi_more;
      PullToRefreshListView plNewAviMore = ViewBindings.findChildViewById(rootView, id);
      if (plNewAviMore == null) {
        break missingId;
      }

      id = R.id.v4_drawerlayout;
      DrawerLayout v4Drawerlayout = ViewBindings.findChildViewById(rootView, id);
      if (v4Drawerlayout == null) {
        break missingId;
      }

      id = R.id.v4_drawerlayout_frame;
      FrameLayout v4DrawerlayoutFrame = ViewBindings.findChildViewById(rootView, id);
      if (v4DrawerlayoutFrame == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException at this cast.
      return new ActivityMicroClassNewMoreBinding((LinearLayout) rootView, llLeftView, llNoData,
          plNewAviMore, v4Drawerlayout, v4DrawerlayoutFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
