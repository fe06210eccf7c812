/*
 * Inflates the popu_list_view layout and holds typed references to its LinearLayout root and its
 * single ListView child. Both inflate overloads lead into bind, which looks the child up by id. If
 * the child is absent, bind throws a NullPointerException naming that id, so a returned binding
 * has its child field set.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draralor.rrt.R;

public final class PopuListViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView checkOldUser;

  /**
   * Private, so instances come only from bind after the child lookup has succeeded.
   */
  private PopuListViewBinding(@NonNull LinearLayout rootView, @NonNull ListView checkOldUser) {
    this.rootView = rootView;
    this.checkOldUser = checkOldUser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopuListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopuListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag means parent only supplies layout params and the root is not attached here.
    // Attaching is done by the addView below, so parent must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.popu_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopuListViewBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.check_old_user;
      ListView checkOldUser = ViewBindings.findChildViewById(rootView, id);
      if (checkOldUser == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new PopuListViewBinding((LinearLayout) rootView, checkOldUser);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
