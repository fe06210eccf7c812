/*
 * Holds typed references to the views of one list row layout, an edit field and three text views,
 * so callers skip repeated id lookups. Instances come from inflate, which builds the view tree and
 * passes its root to bind, or from bind called directly on a tree that is already built. bind
 * resolves each child once, and the fields never change afterwards. A layout lacking any of the
 * four ids makes bind throw instead of returning a partly filled object.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draralor.rrt.R;

public final class ActivityMessageAppListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView itemAttachment;

  @NonNull
  public final TextView itemContent;

  @NonNull
  public final TextView itemTime;

  /**
   * Private, so an instance exists only after bind has found every view; that is what lets each
   * field be marked non-null.
   */
  private ActivityMessageAppListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText editText, @NonNull TextView itemAttachment, @NonNull TextView itemContent,
      @NonNull TextView itemTime) {
    this.rootView = rootView;
    this.editText = editText;
    this.itemAttachment = itemAttachment;
    this.itemContent = itemContent;
    this.itemTime = itemTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageAppListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and stays detached, so the
    // caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageAppListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for the root
    // from that parent. It also makes inflate return the layout's own root rather than the parent.
    // Attaching is then done by hand, so bind always receives the row root.
    View root = inflater.inflate(R.layout.activity_message_app_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageAppListItemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss. If the edit text is found but
      // item_attachment is absent, id still holds R.id.item_attachment when the block is left, so
      // only that view is reported.
      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.item_attachment;
      TextView itemAttachment = ViewBindings.findChildViewById(rootView, id);
      if (itemAttachment == null) {
        break missingId;
      }

      id = R.id.item_content;
      TextView itemContent = ViewBindings.findChildViewById(rootView, id);
      if (itemContent == null) {
        break missingId;
      }

      id = R.id.item_time;
      TextView itemTime = ViewBindings.findChildViewById(rootView, id);
      if (itemTime == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here instead of the NullPointerException below.
      return new ActivityMessageAppListItemBinding((RelativeLayout) rootView, editText,
          itemAttachment, itemContent, itemTime);
    }
    // getResourceName turns the numeric id into its package:id/name string, so the message names
    // the view that is missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
