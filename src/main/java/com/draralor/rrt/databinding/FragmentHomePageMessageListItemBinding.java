/*
 * Binds one row of the fragment_home_page_message_list_item layout: an EmojiconTextView for
 * content, an icon and a relative layout, and name, new and time text views. A row is built either
 * through inflate or by passing an existing root to bind. bind checks the six children in field
 * order, so when several are absent the exception names whichever comes first, starting with
 * item_content.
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

public final class FragmentHomePageMessageListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EmojiconTextView itemContent;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final RelativeLayout itemIconLayout;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemNew;

  @NonNull
  public final TextView itemTime;

  private FragmentHomePageMessageListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull EmojiconTextView itemContent, @NonNull ImageView itemIcon,
      @NonNull RelativeLayout itemIconLayout, @NonNull TextView itemName, @NonNull TextView itemNew,
      @NonNull TextView itemTime) {
    this.rootView = rootView;
    this.itemContent = itemContent;
    this.itemIcon = itemIcon;
    this.itemIconLayout = itemIconLayout;
    this.itemName = itemName;
    this.itemNew = itemNew;
    this.itemTime = itemTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomePageMessageListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomePageMessageListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home_page_message_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomePageMessageListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_content;
      // findChildViewById returns null rather than throwing when the id is absent, which is what
      // routes each step to the shared error path below.
      EmojiconTextView itemContent = ViewBindings.findChildViewById(rootView, id);
      if (itemContent == null) {
        break missingId;
      }

      id = R.id.item_icon;
      ImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      // Each lookup searches beneath the root independently. The order here only decides which
      // missing id is reported, not whether a view is found.
      id = R.id.item_icon_layout;
      RelativeLayout itemIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemIconLayout == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.item_new;
      TextView itemNew = ViewBindings.findChildViewById(rootView, id);
      if (itemNew == null) {
        break missingId;
      }

      id = R.id.item_time;
      TextView itemTime = ViewBindings.findChildViewById(rootView, id);
      if (itemTime == null) {
        break missingId;
      }

      // Only reached when all six lookups succeeded, so no field of the returned binding is null.
      return new FragmentHomePageMessageListItemBinding((RelativeLayout) rootView, itemContent,
          itemIcon, itemIconLayout, itemName, itemNew, itemTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
