/*
 * Binds the activity_contact_search layout: an EditText, the cancle and delete controls, an
 * empty_info TextView, a RelativeLayout and a PullToRefreshListView, all under a LinearLayout
 * root. inflate creates the tree and hands its root to bind, which can also take a tree inflated
 * elsewhere. bind resolves the six IDs in order and throws naming the first absent one, so a
 * returned instance has every field set.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.draralor.rrt.R;

public final class ActivityContactSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancle;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final TextView emptyInfo;

  /**
   * PullToRefreshListView is from the com.handmark.pulltorefresh library; the binding just holds
   * the widget found under main_pull_refresh_view.
   */
  @NonNull
  public final PullToRefreshListView mainPullRefreshView;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final RelativeLayout searchLayout;

  private ActivityContactSearchBinding(@NonNull LinearLayout rootView, @NonNull TextView cancle,
      @NonNull ImageView delete, @NonNull TextView emptyInfo,
      @NonNull PullToRefreshListView mainPullRefreshView, @NonNull EditText searchInput,
      @NonNull RelativeLayout searchLayout) {
    this.rootView = rootView;
    this.cancle = cancle;
    this.delete = delete;
    this.emptyInfo = emptyInfo;
    this.mainPullRefreshView = mainPullRefreshView;
    this.searchInput = searchInput;
    this.searchLayout = searchLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for LayoutParams; attaching happens in the addView step, which
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_contact_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactSearchBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is stored in id before its lookup; if cancle, delete and empty_info are found but
    // main_pull_refresh_view is not, the message names that fourth ID.
    missingId: {
      id = R.id.cancle;
      TextView cancle = ViewBindings.findChildViewById(rootView, id);
      if (cancle == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.empty_info;
      TextView emptyInfo = ViewBindings.findChildViewById(rootView, id);
      if (emptyInfo == null) {
        break missingId;
      }

      id = R.id.main_pull_refresh_view;
      PullToRefreshListView mainPullRefreshView = ViewBindings.findChildViewById(rootView, id);
      if (mainPullRefreshView == null) {
        break missingId;
      }

      id = R.id.search_input;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.search_layout;
      RelativeLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; another root type throws ClassCastException after all
      // six lookups succeed.
      return new ActivityContactSearchBinding((LinearLayout) rootView, cancle, delete, emptyInfo,
          mainPullRefreshView, searchInput, searchLayout);
    }
    // getResourceName gives the package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
