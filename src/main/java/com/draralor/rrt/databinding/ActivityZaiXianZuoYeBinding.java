/*
 * Inflates activity_zai_xian_zuo_ye under a RelativeLayout root and binds five views. These are a
 * DrawerLayout, a FrameLayout, two LinearLayouts and a PullToRefreshListView from the handmark
 * pull-to-refresh library. bind resolves ll_left_view, ll_no_data, pl_new_avi_more,
 * v4_drawerlayout and v4_drawerlayout_frame in that order, and throws NullPointerException naming
 * the first one absent. All five must be present for the private constructor to run.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.draralor.rrt.R;

public final class ActivityZaiXianZuoYeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llLeftView;

  @NonNull
  public final LinearLayout llNoData;

  /**
   * Typed as the pull-to-refresh view, not a plain ListView; a layout that declares another class
   * under pl_new_avi_more throws ClassCastException at its lookup in bind.
   */
  @NonNull
  public final PullToRefreshListView plNewAviMore;

  @NonNull
  public final DrawerLayout v4Drawerlayout;

  @NonNull
  public final FrameLayout v4DrawerlayoutFrame;

  private ActivityZaiXianZuoYeBinding(@NonNull RelativeLayout rootView,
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
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZaiXianZuoYeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so root layout parameters from the XML apply only after the root is added
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZaiXianZuoYeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the layout root, which bind searches, rather than
    // the parent.
    View root = inflater.inflate(R.layout.activity_zai_xian_zuo_ye, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZaiXianZuoYeBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its resource name.
    int id;
    // Example: if ll_no_data and v4_drawerlayout are both absent, ll_left_view is found, id then
    // holds R.id.ll_no_data, and only ll_no_data is named.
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
      // The lookup searches all descendants, so views placed inside the drawer still resolve
      // through rootView.
      DrawerLayout v4Drawerlayout = ViewBindings.findChildViewById(rootView, id);
      if (v4Drawerlayout == null) {
        break missingId;
      }

      id = R.id.v4_drawerlayout_frame;
      FrameLayout v4DrawerlayoutFrame = ViewBindings.findChildViewById(rootView, id);
      if (v4DrawerlayoutFrame == null) {
        break missingId;
      }

      // The cast happens after every lookup; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new ActivityZaiXianZuoYeBinding((RelativeLayout) rootView, llLeftView, llNoData,
          plNewAviMore, v4Drawerlayout, v4DrawerlayoutFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
