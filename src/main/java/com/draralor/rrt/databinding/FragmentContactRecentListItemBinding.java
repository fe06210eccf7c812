/*
 * Holds the views of one row from fragment_contact_recent_list_item: an isonline TextView, an item
 * ImageView and an AlwaysMarqueeTextView name, under a RelativeLayout root. inflate creates the
 * row and passes it to bind, which checks the three ids in a fixed order and builds the binding
 * only when all exist. It has the same child fields as the notes child row but a RelativeLayout
 * root, so the two bindings are not interchangeable.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolin.widget.AlwaysMarqueeTextView;
import com.draralor.rrt.R;

public final class FragmentContactRecentListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView isonline;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final AlwaysMarqueeTextView itemName;

  /**
   * Private constructor; bind calls it only after all three lookups succeed.
   */
  private FragmentContactRecentListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView isonline, @NonNull ImageView itemImage,
      @NonNull AlwaysMarqueeTextView itemName) {
    this.rootView = rootView;
    this.isonline = isonline;
    this.itemImage = itemImage;
    this.itemName = itemName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactRecentListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactRecentListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so bind receives the row's own root rather than the parent;
    // attachment, if requested, happens next.
    View root = inflater.inflate(R.layout.fragment_contact_recent_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactRecentListItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Example: a layout missing only item_image passes this check, breaks at the next one, and
      // the message names item_image.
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
      AlwaysMarqueeTextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      return new FragmentContactRecentListItemBinding((RelativeLayout) rootView, isonline, itemImage,
          itemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
