/*
 * Binds a small popup layout made of a text view and a linear layout. inflate builds the tree from
 * its layout and calls bind, which looks up both children. If either is absent, bind throws a
 * NullPointerException naming the missing id, so a returned instance always has both fields set.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draralor.rrt.R;

/**
 * Holds only view references; instances are immutable once bind returns.
 */
public final class ActivityMessageListPopuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView artText;

  @NonNull
  public final LinearLayout copyLayout;

  /**
   * Private, so the two fields can only be set through bind after a successful lookup.
   */
  private ActivityMessageListPopuBinding(@NonNull LinearLayout rootView,
      @NonNull TextView artText, @NonNull LinearLayout copyLayout) {
    this.rootView = rootView;
    this.artText = artText;
    this.copyLayout = copyLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageListPopuBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the popup root detached, which suits content that is handed to a window instead of
    // being placed in a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageListPopuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes the root's layout params; adding it is left to the next
    // lines.
    View root = inflater.inflate(R.layout.activity_message_list_popu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageListPopuBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Checked before copy_layout, so if both are absent only art_text is reported.
      id = R.id.art_text;
      TextView artText = ViewBindings.findChildViewById(rootView, id);
      if (artText == null) {
        break missingId;
      }

      id = R.id.copy_layout;
      LinearLayout copyLayout = ViewBindings.findChildViewById(rootView, id);
      if (copyLayout == null) {
        break missingId;
      }

      // The popup root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityMessageListPopuBinding((LinearLayout) rootView, artText, copyLayout);
    }
    // id still holds whichever of the two lookups failed, and the resource name turns it into
    // readable text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
