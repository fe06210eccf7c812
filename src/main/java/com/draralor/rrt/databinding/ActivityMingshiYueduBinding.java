/*
 * Exposes the views of the activity_mingshi_yuedu layout as typed, final fields. Callers get an
 * instance through inflate, which builds the tree and delegates to bind, or through bind on a tree
 * already created. bind either finds all five required children and returns, or throws, so no
 * field is ever null.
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

public final class ActivityMingshiYueduBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llLeftView;

  @NonNull
  public final LinearLayout llNoData;

  /**
   * Found under R.id.pl_avi_more, the same id name the activity_mingshi_online binding looks up.
   */
  @NonNull
  public final PullToRefreshListView plAviMore;

  @NonNull
  public final DrawerLayout v4Drawerlayout;

  @NonNull
  public final FrameLayout v4DrawerlayoutFrame;

  private ActivityMingshiYueduBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llLeftView, @NonNull LinearLayout llNoData,
      @NonNull PullToRefreshListView plAviMore, @NonNull DrawerLayout v4Drawerlayout,
      @NonNull FrameLayout v4DrawerlayoutFrame) {
    this.rootView = rootView;
    this.llLeftView = llLeftView;
    this.llNoData = llNoData;
    this.plAviMore = plAviMore;
    this.v4Drawerlayout = v4Drawerlayout;
    this.v4DrawerlayoutFrame = v4DrawerlayoutFrame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMingshiYueduBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMingshiYueduBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends only its layout parameters; when attachToParent is true it must be
    // non-null, since the root is added to it directly.
    View root = inflater.inflate(R.layout.activity_mingshi_yuedu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMingshiYueduBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    // Lookups run in the order ll_left_view, ll_no_data, pl_avi_more, v4_drawerlayout,
    // v4_drawerlayout_frame; because id is set before each search, a break leaves it at the first
    // missing one, for example R.id.v4_drawerlayout when only the drawer is absent.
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

      id = R.id.pl_avi_more;
      PullToRefreshListView plAviMore = ViewBindings.findChildViewById(rootView, id);
      if (plAviMore == null) {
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

      // Reached only after all five checks pass; a root that is not a LinearLayout fails this
      // cast.
      return new ActivityMingshiYueduBinding((LinearLayout) rootView, llLeftView, llNoData,
          plAviMore, v4Drawerlayout, v4DrawerlayoutFrame);
    }
    // Turns the numeric id into its full resource name so the exception message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
