/*
 * Wraps the activity_contact_notes_child_item layout, exposing a CheckButton, an ImageView and a
 * TextView under its LinearLayout root. inflate builds the tree and passes it to bind; bind checks
 * the three IDs in order and throws naming the first missing one.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolin.widget.CheckButton;
import com.draralor.rrt.R;

public final class ActivityContactNotesChildItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * CheckButton comes from the com.telrolin.widget library and is looked up like the platform
   * widgets, by ID with a typed result.
   */
  @NonNull
  public final CheckButton checkImage;

  @NonNull
  public final ImageView mitemImage;

  @NonNull
  public final TextView mitemName;

  private ActivityContactNotesChildItemBinding(@NonNull LinearLayout rootView,
      @NonNull CheckButton checkImage, @NonNull ImageView mitemImage, @NonNull TextView mitemName) {
    this.rootView = rootView;
    this.checkImage = checkImage;
    this.mitemImage = mitemImage;
    this.mitemName = mitemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactNotesChildItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactNotesChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must not be null, since addView is called on it after
    // inflation.
    View root = inflater.inflate(R.layout.activity_contact_notes_child_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactNotesChildItemBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup; if check_image and mitem_image are found but mitem_name is
    // not, the exception names mitem_name.
    missingId: {
      id = R.id.check_image;
      CheckButton checkImage = ViewBindings.findChildViewById(rootView, id);
      if (checkImage == null) {
        break missingId;
      }

      id = R.id.mitem_image;
      ImageView mitemImage = ViewBindings.findChildViewById(rootView, id);
      if (mitemImage == null) {
        break missingId;
      }

      id = R.id.mitem_name;
      TextView mitemName = ViewBindings.findChildViewById(rootView, id);
      if (mitemName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the given tree is not a LinearLayout.
      return new ActivityContactNotesChildItemBinding((LinearLayout) rootView, checkImage,
          mitemImage, mitemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
