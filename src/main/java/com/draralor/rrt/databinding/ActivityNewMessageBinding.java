/*
 * Binds the five required views of the activity_new_message layout (two ImageViews, a
 * RelativeLayout, a LinearLayout and a TextView) to final fields. The inflate overloads build the
 * tree and call bind. bind looks up each id in turn and returns a populated instance only if none
 * is missing; otherwise it throws.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draralor.rrt.R;

public final class ActivityNewMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final RelativeLayout messageCheck;

  /**
   * Bound from the message_delect id; the field name follows that id.
   */
  @NonNull
  public final LinearLayout messageDelect;

  @NonNull
  public final TextView textView2;

  private ActivityNewMessageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageView, @NonNull ImageView imageView2,
      @NonNull RelativeLayout messageCheck, @NonNull LinearLayout messageDelect,
      @NonNull TextView textView2) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.messageCheck = messageCheck;
    this.messageDelect = messageDelect;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout parameters only; attaching is done below, and a true
    // flag with a null parent fails in addView.
    View root = inflater.inflate(R.layout.activity_new_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewMessageBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    // id is assigned before every search, so after a break it identifies the first view not found;
    // for instance, with imageView present but imageView2 absent, id equals R.id.imageView2 when
    // control leaves the block.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.message_check;
      RelativeLayout messageCheck = ViewBindings.findChildViewById(rootView, id);
      if (messageCheck == null) {
        break missingId;
      }

      id = R.id.message_delect;
      LinearLayout messageDelect = ViewBindings.findChildViewById(rootView, id);
      if (messageDelect == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // All five lookups succeeded; a root that is not a LinearLayout makes this cast throw
      // ClassCastException.
      return new ActivityNewMessageBinding((LinearLayout) rootView, imageView, imageView2,
          messageCheck, messageDelect, textView2);
    }
    // The resource name in the message has the form package:id/entry, ending in id/message_check
    // when that view is the one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
