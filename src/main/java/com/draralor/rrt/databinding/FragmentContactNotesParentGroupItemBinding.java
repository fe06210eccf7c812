/*
 * Binds fragment_contact_notes_parent_group_item: a RelativeLayout root and its parentGroupTV
 * TextView. The two inflate overloads and bind form one path. inflate creates the tree, and bind
 * checks that the TextView exists before the private constructor stores both views.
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

public final class FragmentContactNotesParentGroupItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView parentGroupTV;

  private FragmentContactNotesParentGroupItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView parentGroupTV) {
    this.rootView = rootView;
    this.parentGroupTV = parentGroupTV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactNotesParentGroupItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as inflating with no parent, so the root's layout params are not generated from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactNotesParentGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_contact_notes_parent_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactNotesParentGroupItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.parentGroupTV;
      TextView parentGroupTV = ViewBindings.findChildViewById(rootView, id);
      if (parentGroupTV == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type throws ClassCastException at this
      // cast, after the lookup has already succeeded.
      return new FragmentContactNotesParentGroupItemBinding((RelativeLayout) rootView,
          parentGroupTV);
    }
    // Reached only through the break, so this reports the parentGroupTV id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
