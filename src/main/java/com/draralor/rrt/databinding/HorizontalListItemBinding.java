/*
 * Binds the horizontal_list_item layout, whose root is a LinearLayout, to typed fields for two
 * ImageViews and a TextView. Both inflate overloads end in bind, which finds each child by ID
 * once. Holders of the returned object can then reach the views without searching again.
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

import com.draralor.rrt.R;

/**
 * Built only through bind, so every public field has been checked non-null before the object
 * exists.
 */
public final class HorizontalListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgListItem;

  @NonNull
  public final ImageView imgListSelected;

  @NonNull
  public final TextView textListItem;

  private HorizontalListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgListItem, @NonNull ImageView imgListSelected,
      @NonNull TextView textListItem) {
    this.rootView = rootView;
    this.imgListItem = imgListItem;
    this.imgListSelected = imgListSelected;
    this.textListItem = textListItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HorizontalListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HorizontalListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so root stays the layout's own root view. Attaching afterwards
    // lets the binding still wrap that root, and parent must then be non-null.
    View root = inflater.inflate(R.layout.horizontal_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HorizontalListItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.img_list_item;
      ImageView imgListItem = ViewBindings.findChildViewById(rootView, id);
      if (imgListItem == null) {
        // Breaking out leaves id holding the ID just tried, which the code after the block turns
        // into the error message.
        break missingId;
      }

      id = R.id.img_list_selected;
      ImageView imgListSelected = ViewBindings.findChildViewById(rootView, id);
      if (imgListSelected == null) {
        break missingId;
      }

      id = R.id.text_list_item;
      TextView textListItem = ViewBindings.findChildViewById(rootView, id);
      if (textListItem == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the view passed in is not a LinearLayout.
      return new HorizontalListItemBinding((LinearLayout) rootView, imgListItem, imgListSelected,
          textListItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
