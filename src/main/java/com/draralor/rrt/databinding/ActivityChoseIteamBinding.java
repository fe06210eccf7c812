/*
 * Binds the activity_chose_iteam layout, whose root is a RelativeLayout, and exposes a
 * CheckButton, a LinearLayout and a TextView found by id. inflate inflates the layout and
 * delegates to bind, which either returns a binding with all three set or throws naming the first
 * missing id.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolin.widget.CheckButton;
import com.draralor.rrt.R;

public final class ActivityChoseIteamBinding implements ViewBinding {
  /**
   * Typed RelativeLayout, unlike the LinearLayout roots of the other bindings, so both getRoot and
   * bind's cast depend on the layout's top element being a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * CheckButton comes from com.telrolin.widget; the view under check_image must be of that class.
   */
  @NonNull
  public final CheckButton checkImage;

  @NonNull
  public final LinearLayout checkboxView;

  @NonNull
  public final TextView childGroupTV;

  private ActivityChoseIteamBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckButton checkImage, @NonNull LinearLayout checkboxView,
      @NonNull TextView childGroupTV) {
    this.rootView = rootView;
    this.checkImage = checkImage;
    this.checkboxView = checkboxView;
    this.childGroupTV = childGroupTV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChoseIteamBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so no container LayoutParams are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChoseIteamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_chose_iteam, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChoseIteamBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.check_image;
      CheckButton checkImage = ViewBindings.findChildViewById(rootView, id);
      if (checkImage == null) {
        break missingId;
      }

      id = R.id.checkbox_view;
      LinearLayout checkboxView = ViewBindings.findChildViewById(rootView, id);
      if (checkboxView == null) {
        break missingId;
      }

      // This id is camelCase and matches the field name directly.
      id = R.id.childGroupTV;
      TextView childGroupTV = ViewBindings.findChildViewById(rootView, id);
      if (childGroupTV == null) {
        break missingId;
      }

      return new ActivityChoseIteamBinding((RelativeLayout) rootView, checkImage, checkboxView,
          childGroupTV);
    }
    // Yields a name such as com.draralor.rrt:id/checkbox_view when that lookup broke out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
