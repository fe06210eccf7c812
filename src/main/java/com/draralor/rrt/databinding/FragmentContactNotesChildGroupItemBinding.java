/*
 * Binds the fragment_contact_notes_child_group_item layout: a RelativeLayout root with a single
 * childGroupTV TextView. inflate builds the view tree and passes it to bind, which finds the
 * TextView or throws naming its id. A returned binding therefore always holds both views.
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

public final class FragmentContactNotesChildGroupItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView childGroupTV;

  private FragmentContactNotesChildGroupItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView childGroupTV) {
    this.rootView = rootView;
    this.childGroupTV = childGroupTV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactNotesChildGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactNotesChildGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind runs on the layout's own root; with attachToParent true
    // and a null parent, addView below fails.
    View root = inflater.inflate(R.layout.fragment_contact_notes_child_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactNotesChildGroupItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.childGroupTV;
      // findChildViewById searches the root's descendants through its children, not the root
      // itself, so a root carrying this id would not satisfy the lookup.
      TextView childGroupTV = ViewBindings.findChildViewById(rootView, id);
      if (childGroupTV == null) {
        break missingId;
      }

      return new FragmentContactNotesChildGroupItemBinding((RelativeLayout) rootView, childGroupTV);
    }
    // id still holds the value of the lookup that failed, and getResourceName turns it into a
    // readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
