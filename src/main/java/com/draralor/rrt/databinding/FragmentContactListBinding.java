/*
 * Binds the fragment_contact_list layout, a RelativeLayout root holding one ExpandableListView.
 * inflate creates the tree and hands it to bind; with a single child, bind needs no labeled block
 * and throws as soon as the lookup returns null.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draralor.rrt.R;

public final class FragmentContactListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ExpandableListView expandListView;

  private FragmentContactListBinding(@NonNull RelativeLayout rootView,
      @NonNull ExpandableListView expandListView) {
    this.rootView = rootView;
    this.expandListView = expandListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns this layout's root, which bind requires; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.fragment_contact_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactListBinding bind(@NonNull View rootView) {
    int id = R.id.expand_list_view;
    // Searches only rootView's children, so a root that is not a ViewGroup yields null and the
    // exception.
    ExpandableListView expandListView = ViewBindings.findChildViewById(rootView, id);
    if (expandListView == null) {
      // The message names the ID, e.g. "Missing required view with ID:
      // com.draralor.rrt:id/expand_list_view".
      throw new NullPointerException("Missing required view with ID: ".concat(
              rootView.getResources().getResourceName(id)));
    }

    // The root must be a RelativeLayout, or this cast throws ClassCastException.
    return new FragmentContactListBinding((RelativeLayout) rootView, expandListView);
  }
}
