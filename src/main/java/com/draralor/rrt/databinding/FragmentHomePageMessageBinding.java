/*
 * Binds the fragment_home_page_message layout, whose RelativeLayout root holds an empty-info text
 * view and a SwipeMenuListView, to two typed fields. Both inflate overloads pass the inflated root
 * to bind. bind finds the two children by id and throws a NullPointerException naming the first
 * one absent.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draralor.rrt.R;
import com.draralor.rrt.widget.SwipeMenuListView;

public final class FragmentHomePageMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView emptyInfo;

  @NonNull
  public final SwipeMenuListView exampleLvList;

  private FragmentHomePageMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView emptyInfo, @NonNull SwipeMenuListView exampleLvList) {
    this.rootView = rootView;
    this.emptyInfo = emptyInfo;
    this.exampleLvList = exampleLvList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomePageMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomePageMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand afterwards, so with attachToParent true
    // the caller must supply a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home_page_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomePageMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.empty_info;
      TextView emptyInfo = ViewBindings.findChildViewById(rootView, id);
      if (emptyInfo == null) {
        break missingId;
      }

      id = R.id.example_lv_list;
      SwipeMenuListView exampleLvList = ViewBindings.findChildViewById(rootView, id);
      if (exampleLvList == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root that has both
      // children fails here with ClassCastException.
      return new FragmentHomePageMessageBinding((RelativeLayout) rootView, emptyInfo,
          exampleLvList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
