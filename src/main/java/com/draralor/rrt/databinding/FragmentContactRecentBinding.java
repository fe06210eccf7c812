/*
 * Binds fragment_contact_recent, a LinearLayout root holding an empty_info TextView and a
 * PullToRefreshListView. bind resolves both children in order and builds the binding only if both
 * exist; otherwise it throws naming the first absent id. Both inflate overloads create the tree
 * without attaching and then go through bind.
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

public final class FragmentContactRecentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyInfo;

  @NonNull
  public final PullToRefreshListView mainPullRefreshView;

  private FragmentContactRecentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView emptyInfo, @NonNull PullToRefreshListView mainPullRefreshView) {
    this.rootView = rootView;
    this.emptyInfo = emptyInfo;
    this.mainPullRefreshView = mainPullRefreshView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactRecentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactRecentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself, so it is added to parent explicitly only when
    // attachToParent is true, which then needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_contact_recent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactRecentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // empty_info is checked first, so when both views are missing the error names empty_info,
      // not main_pull_refresh_view.
      id = R.id.empty_info;
      TextView emptyInfo = ViewBindings.findChildViewById(rootView, id);
      if (emptyInfo == null) {
        break missingId;
      }

      id = R.id.main_pull_refresh_view;
      // The found view is cast to PullToRefreshListView through the generic lookup; a different
      // view class under this id throws ClassCastException.
      PullToRefreshListView mainPullRefreshView = ViewBindings.findChildViewById(rootView, id);
      if (mainPullRefreshView == null) {
        break missingId;
      }

      return new FragmentContactRecentBinding((LinearLayout) rootView, emptyInfo,
          mainPullRefreshView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
