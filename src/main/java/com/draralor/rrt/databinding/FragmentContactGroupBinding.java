/*
 * Binds the fragment_contact_group layout: a LinearLayout root with a TextView emptyInfo and two
 * PullToRefreshListViews. inflate creates the tree and defers to bind, which finds empty_info,
 * main_pull_refresh_view and main_pull_refresh_view2 in that order and stops at the first absent
 * one.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.draralor.rrt.R;

public final class FragmentContactGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyInfo;

  @NonNull
  public final PullToRefreshListView mainPullRefreshView;

  /**
   * Distinct from mainPullRefreshView: bind looks it up by its own ID, main_pull_refresh_view2, so
   * both lists must exist in the layout.
   */
  @NonNull
  public final PullToRefreshListView mainPullRefreshView2;

  private FragmentContactGroupBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyInfo,
      @NonNull PullToRefreshListView mainPullRefreshView,
      @NonNull PullToRefreshListView mainPullRefreshView2) {
    this.rootView = rootView;
    this.emptyInfo = emptyInfo;
    this.mainPullRefreshView = mainPullRefreshView;
    this.mainPullRefreshView2 = mainPullRefreshView2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attachment; the root keeps no
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_contact_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactGroupBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.empty_info;
      TextView emptyInfo = ViewBindings.findChildViewById(rootView, id);
      if (emptyInfo == null) {
        break missingId;
      }

      id = R.id.main_pull_refresh_view;
      // findChildViewById checks each child subtree of rootView in turn and returns the first
      // match, so if two descendants share this ID the one under the earlier child wins.
      PullToRefreshListView mainPullRefreshView = ViewBindings.findChildViewById(rootView, id);
      if (mainPullRefreshView == null) {
        break missingId;
      }

      id = R.id.main_pull_refresh_view2;
      PullToRefreshListView mainPullRefreshView2 = ViewBindings.findChildViewById(rootView, id);
      if (mainPullRefreshView2 == null) {
        break missingId;
      }

      // A root whose class is not LinearLayout throws ClassCastException here, after all three
      // children were found.
      return new FragmentContactGroupBinding((LinearLayout) rootView, emptyInfo, mainPullRefreshView,
          mainPullRefreshView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
