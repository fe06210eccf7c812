/*
 * Holds the views of one row built from fragment_contact_notes_child_child_item: an isonline
 * TextView, an item ImageView and an AlwaysMarqueeTextView name, under a LinearLayout root.
 * inflate creates the row and hands it to bind. bind resolves the three ids in a fixed order and
 * builds the binding only once all are present. The fields are public and final, so they are read
 * directly and never reassigned.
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

import com.telrolin.widget.AlwaysMarqueeTextView;
import com.draralor.rrt.R;

public final class FragmentContactNotesChildChildItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView isonline;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final AlwaysMarqueeTextView itemName;

  private FragmentContactNotesChildChildItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView isonline, @NonNull ImageView itemImage,
      @NonNull AlwaysMarqueeTextView itemName) {
    this.rootView = rootView;
    this.isonline = isonline;
    this.itemImage = itemImage;
    this.itemName = itemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactNotesChildChildItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactNotesChildChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here; the row is added to it afterwards only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_contact_notes_child_child_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactNotesChildChildItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookup order sets which id the error names: if isonline and item_name are both absent, the
      // break at isonline reports isonline and item_name is never checked.
      id = R.id.isonline;
      TextView isonline = ViewBindings.findChildViewById(rootView, id);
      if (isonline == null) {
        break missingId;
      }

      id = R.id.item_image;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_name;
      // The lookup's return type is inferred from this variable, so a view of another class under
      // item_name throws ClassCastException here instead of failing the null check.
      AlwaysMarqueeTextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      return new FragmentContactNotesChildChildItemBinding((LinearLayout) rootView, isonline,
          itemImage, itemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
