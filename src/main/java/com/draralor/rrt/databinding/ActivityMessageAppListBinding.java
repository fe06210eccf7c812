/*
 * Binds the activity_message_app_list layout, rooted in a RelativeLayout, to a
 * PullToRefreshListView and the shared title layout. The title layout is wrapped in a
 * PublicTitleBinding. inflate builds the tree and hands it to bind. bind finds the list first and
 * the title second, and throws a NullPointerException naming the first id that is absent.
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

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.draralor.rrt.R;

public final class ActivityMessageAppListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PullToRefreshListView mainPullRefreshView;

  @NonNull
  public final PublicTitleBinding titleLayout;

  private ActivityMessageAppListBinding(@NonNull RelativeLayout rootView,
      @NonNull PullToRefreshListView mainPullRefreshView, @NonNull PublicTitleBinding titleLayout) {
    this.rootView = rootView;
    this.mainPullRefreshView = mainPullRefreshView;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageAppListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageAppListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the RelativeLayout root. Attaching is then done
    // by hand and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_message_app_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageAppListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.main_pull_refresh_view;
      PullToRefreshListView mainPullRefreshView = ViewBindings.findChildViewById(rootView, id);
      if (mainPullRefreshView == null) {
        break missingId;
      }

      id = R.id.title_layout;
      // Only the presence of title_layout is checked here. The view is then passed whole to
      // PublicTitleBinding.bind, and the resulting nested binding is stored instead of the raw
      // View.
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      PublicTitleBinding binding_titleLayout = PublicTitleBinding.bind(titleLayout);

      return new ActivityMessageAppListBinding((RelativeLayout) rootView, mainPullRefreshView,
          binding_titleLayout);
    }
    // id names whichever of main_pull_refresh_view or title_layout was missing first. When both
    // are absent, the message names the list view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
