/*
 * Wraps the alert_keyboy layout, a LinearLayout holding five children. They are a FrameLayout
 * (emojicons), an ImageView (messageEmoj), an EmojiconEditText from the emojicon library
 * (messageInput), a nested LinearLayout (messageListInputLayout) and a Button (messageSend).
 * inflate creates the tree and passes it to bind, which looks up all five and builds the holder
 * only when every one is found. Callers then reach each view through the final fields.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rockerhieu.emojicon.EmojiconEditText;
import com.draralor.rrt.R;

public final class AlertKeyboyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout emojicons;

  @NonNull
  public final ImageView messageEmoj;

  @NonNull
  public final EmojiconEditText messageInput;

  @NonNull
  public final LinearLayout messageListInputLayout;

  @NonNull
  public final Button messageSend;

  /**
   * Private, so the only way to get a holder is through bind, which has already checked each
   * argument.
   */
  private AlertKeyboyBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout emojicons,
      @NonNull ImageView messageEmoj, @NonNull EmojiconEditText messageInput,
      @NonNull LinearLayout messageListInputLayout, @NonNull Button messageSend) {
    this.rootView = rootView;
    this.emojicons = emojicons;
    this.messageEmoj = messageEmoj;
    this.messageInput = messageInput;
    this.messageListInputLayout = messageListInputLayout;
    this.messageSend = messageSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertKeyboyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertKeyboyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attaching waits for the check below, so a true
    // flag adds the root to parent once.
    View root = inflater.inflate(R.layout.alert_keyboy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertKeyboyBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookups run in the order emojicons, message_emoj, message_input, message_list_input_layout,
    // message_send. If, say, message_input and message_send are both missing, the block is left at
    // message_input and that name is reported.
    missingId: {
      id = R.id.emojicons;
      FrameLayout emojicons = ViewBindings.findChildViewById(rootView, id);
      if (emojicons == null) {
        break missingId;
      }

      id = R.id.message_emoj;
      ImageView messageEmoj = ViewBindings.findChildViewById(rootView, id);
      if (messageEmoj == null) {
        break missingId;
      }

      id = R.id.message_input;
      // If the view under message_input is not an EmojiconEditText, this assignment throws
      // ClassCastException rather than taking the missing-id path.
      EmojiconEditText messageInput = ViewBindings.findChildViewById(rootView, id);
      if (messageInput == null) {
        break missingId;
      }

      id = R.id.message_list_input_layout;
      LinearLayout messageListInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageListInputLayout == null) {
        break missingId;
      }

      id = R.id.message_send;
      Button messageSend = ViewBindings.findChildViewById(rootView, id);
      if (messageSend == null) {
        break missingId;
      }

      return new AlertKeyboyBinding((LinearLayout) rootView, emojicons, messageEmoj, messageInput,
          messageListInputLayout, messageSend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
