/*
 * Binds the contact_list_item layout, whose LinearLayout root holds a CheckBox, an ImageView and a
 * TextView. inflate builds the tree and delegates to bind, which looks up the three children in
 * the order check, image, name; the first one absent decides the ID named in the
 * NullPointerException. An instance exists only once every child was found, so each public field
 * is non-null for its lifetime.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draralor.rrt.R;

public final class ContactListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox contactCheck;

  @NonNull
  public final ImageView contactImage;

  @NonNull
  public final TextView contactName;

  /**
   * Private, so bind is the only way to build an instance, and it does so only after checking
   * every view.
   */
  private ContactListItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox contactCheck,
      @NonNull ImageView contactImage, @NonNull TextView contactName) {
    this.rootView = rootView;
    this.contactCheck = contactCheck;
    this.contactImage = contactImage;
    this.contactName = contactName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.contact_list_item, parent, false);
    // The layout is inflated detached and then added here, so a true flag with a null parent fails
    // at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.contact_check;
      // The typed assignment casts the found view, so a view with this ID that is not a CheckBox
      // throws ClassCastException instead of breaking out.
      CheckBox contactCheck = ViewBindings.findChildViewById(rootView, id);
      if (contactCheck == null) {
        break missingId;
      }

      id = R.id.contact_image;
      ImageView contactImage = ViewBindings.findChildViewById(rootView, id);
      if (contactImage == null) {
        break missingId;
      }

      id = R.id.contact_name;
      TextView contactName = ViewBindings.findChildViewById(rootView, id);
      if (contactName == null) {
        break missingId;
      }

      return new ContactListItemBinding((LinearLayout) rootView, contactCheck, contactImage,
          contactName);
    }
    // Reached only by break, when id holds the first missing ID, giving e.g. "Missing required
    // view with ID: com.draralor.rrt:id/contact_image".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
