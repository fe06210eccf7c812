/*
 * Binds one chat row layout for the left side: an avatar icon, a name, a time, emoji-capable
 * message text, a content image, an attachment label and a grid view. bind finds each child by id,
 * in the order the fields are declared, and fails on the first one that is absent. inflate builds
 * the row from its layout and then calls bind. Field names and types match the right-hand row
 * binding, so code that fills a row can treat both in the same way.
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

import com.rockerhieu.emojicon.EmojiconTextView;
import com.draralor.rrt.R;
import com.draralor.rrt.widget.NoScrollGridView;

/**
 * One instance per inflated row; it keeps references only to views inside that row.
 */
public final class ActivityMessageListItemLeftBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The grid is declared as the app's own NoScrollGridView, so a plain GridView under this id
   * would fail with a cast error during bind.
   */
  @NonNull
  public final NoScrollGridView gridView;

  @NonNull
  public final TextView itemAttachment;

  @NonNull
  public final EmojiconTextView itemContent;

  @NonNull
  public final ImageView itemContentImg;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemTime;

  /**
   * Private, so instances come only from bind, after all seven children have been found.
   */
  private ActivityMessageListItemLeftBinding(@NonNull RelativeLayout rootView,
      @NonNull NoScrollGridView gridView, @NonNull TextView itemAttachment,
      @NonNull EmojiconTextView itemContent, @NonNull ImageView itemContentImg,
      @NonNull ImageView itemIcon, @NonNull TextView itemName, @NonNull TextView itemTime) {
    this.rootView = rootView;
    this.gridView = gridView;
    this.itemAttachment = itemAttachment;
    this.itemContent = itemContent;
    this.itemContentImg = itemContentImg;
    this.itemIcon = itemIcon;
    this.itemName = itemName;
    this.itemTime = itemTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageListItemLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row gets no container layout params until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageListItemLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; adding the row is done by hand, so the returned root
    // is the row and not the list container.
    View root = inflater.inflate(R.layout.activity_message_list_item_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageListItemLeftBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Checked first, so a layout missing both gridView and item_name reports only gridView.
      id = R.id.gridView;
      NoScrollGridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.item_attachment;
      TextView itemAttachment = ViewBindings.findChildViewById(rootView, id);
      if (itemAttachment == null) {
        break missingId;
      }

      id = R.id.item_content;
      // The text must be an EmojiconTextView in the layout; the declared type comes from the
      // lookup's inferred generic.
      EmojiconTextView itemContent = ViewBindings.findChildViewById(rootView, id);
      if (itemContent == null) {
        break missingId;
      }

      id = R.id.item_content_img;
      ImageView itemContentImg = ViewBindings.findChildViewById(rootView, id);
      if (itemContentImg == null) {
        break missingId;
      }

      id = R.id.item_icon;
      ImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.item_time;
      TextView itemTime = ViewBindings.findChildViewById(rootView, id);
      if (itemTime == null) {
        break missingId;
      }

      // The cast requires the row root to be a RelativeLayout; another root type throws
      // ClassCastException.
      return new ActivityMessageListItemLeftBinding((RelativeLayout) rootView, gridView,
          itemAttachment, itemContent, itemContentImg, itemIcon, itemName, itemTime);
    }
    // The id variable still holds the last id assigned, which is the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
