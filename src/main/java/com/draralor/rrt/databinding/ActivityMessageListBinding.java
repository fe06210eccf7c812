/*
 * Binds the message screen layout, which pairs a pull-to-refresh list with two included
 * sub-layouts. For each include it finds the include's root view and passes it to that
 * sub-layout's own bind. The returned object therefore holds nested bindings whose fields reach
 * into those subtrees. Creation through inflate or bind, and the throw on a missing id, follow the
 * same pattern as the other binding classes here.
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

public final class ActivityMessageListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the nested binding rather than the raw view; its getRoot returns the view found under
   * R.id.input_layout.
   */
  @NonNull
  public final ActivityMessageListInputBinding inputLayout;

  @NonNull
  public final PullToRefreshListView mainPullRefreshView;

  @NonNull
  public final PublicSubTitleBinding titleLayout;

  /**
   * Private, so every instance comes from bind with all three parts resolved, including both
   * nested bindings.
   */
  private ActivityMessageListBinding(@NonNull RelativeLayout rootView,
      @NonNull ActivityMessageListInputBinding inputLayout,
      @NonNull PullToRefreshListView mainPullRefreshView,
      @NonNull PublicSubTitleBinding titleLayout) {
    this.rootView = rootView;
    this.inputLayout = inputLayout;
    this.mainPullRefreshView = mainPullRefreshView;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done on the next line, so bind always
    // gets this layout's root rather than the parent.
    View root = inflater.inflate(R.layout.activity_message_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageListBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.input_layout;
      View inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }
      // The nested bind runs at once, before the remaining lookups. A view missing inside the
      // input sub-layout therefore throws from that nested call with its own id, even if
      // main_pull_refresh_view is also absent here.
      ActivityMessageListInputBinding binding_inputLayout = ActivityMessageListInputBinding.bind(inputLayout);

      id = R.id.main_pull_refresh_view;
      // The lookup's generic return type is taken from the variable, so a view with this id but of
      // another class fails with ClassCastException rather than reaching the null check.
      PullToRefreshListView mainPullRefreshView = ViewBindings.findChildViewById(rootView, id);
      if (mainPullRefreshView == null) {
        break missingId;
      }

      id = R.id.title_layout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // The title sub-layout is bound last, so its missing children are reported only after both
      // earlier lookups have succeeded.
      PublicSubTitleBinding binding_titleLayout = PublicSubTitleBinding.bind(titleLayout);

      // The cast requires the screen root to be a RelativeLayout, or ClassCastException is thrown
      // here.
      return new ActivityMessageListBinding((RelativeLayout) rootView, binding_inputLayout,
          mainPullRefreshView, binding_titleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
