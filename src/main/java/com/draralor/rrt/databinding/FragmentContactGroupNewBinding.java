/*
 * Binds the fragment_contact_group_new layout, a LinearLayout root with a TextView emptyInfo and
 * an ExpandableListView. inflate builds the tree and calls bind, which checks empty_info before
 * expandablelistview1 and keeps both in final fields.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draralor.rrt.R;

public final class FragmentContactGroupNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyInfo;

  @NonNull
  public final ExpandableListView expandablelistview1;

  /**
   * Only bind calls this, after confirming both children, so neither field is ever null.
   */
  private FragmentContactGroupNewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView emptyInfo, @NonNull ExpandableListView expandablelistview1) {
    this.rootView = rootView;
    this.emptyInfo = emptyInfo;
    this.expandablelistview1 = expandablelistview1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactGroupNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactGroupNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout's own root is returned; attaching is done below only when
    // asked, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_contact_group_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactGroupNewBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.empty_info;
      TextView emptyInfo = ViewBindings.findChildViewById(rootView, id);
      if (emptyInfo == null) {
        break missingId;
      }

      id = R.id.expandablelistview1;
      // A matching ID on a view that is not an ExpandableListView throws ClassCastException here
      // rather than breaking out.
      ExpandableListView expandablelistview1 = ViewBindings.findChildViewById(rootView, id);
      if (expandablelistview1 == null) {
        break missingId;
      }

      return new FragmentContactGroupNewBinding((LinearLayout) rootView, emptyInfo,
          expandablelistview1);
    }
    // id holds the ID that failed, e.g. com.draralor.rrt:id/expandablelistview1 when only the list
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
