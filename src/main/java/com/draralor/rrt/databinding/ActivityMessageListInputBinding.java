/*
 * Binds the message input bar layout: the text field, emoji, add and send controls, and photo and
 * voice-recording buttons with a chronometer, all inside nested linear layouts. bind resolves each
 * child by id in a fixed order and stops at the first one that is missing. One field is not looked
 * up at all but is the root itself, so that name and getRoot refer to the same object. inflate
 * builds the tree and then calls bind. The resulting object is immutable, and its fields are valid
 * for as long as the inflated views are.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rockerhieu.emojicon.EmojiconEditText;
import com.draralor.rrt.R;

/**
 * Usable by itself or as the nested binding that the message screen binding creates from its
 * included input layout.
 */
public final class ActivityMessageListInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LinearLayout bottomLayout1;

  @NonNull
  public final LinearLayout bottomLayout2;

  @NonNull
  public final LinearLayout bottomLuyinLayout;

  @NonNull
  public final Button choicePicture;

  @NonNull
  public final Chronometer chronometer;

  @NonNull
  public final FrameLayout emojicons;

  @NonNull
  public final Button luyinButton;

  @NonNull
  public final ImageView messageAdd;

  @NonNull
  public final ImageView messageEmoj;

  @NonNull
  public final EmojiconEditText messageInput;

  /**
   * Same object as rootView; it is the root cast, not a searched child, so code may use either
   * reference.
   */
  @NonNull
  public final LinearLayout messageListInputLayout;

  @NonNull
  public final Button messageSend;

  @NonNull
  public final Button takePhoto;

  @NonNull
  public final Button voiceFsBtn;

  @NonNull
  public final Button voiceQxBtn;

  @NonNull
  public final LinearLayout voiceSend;

  /**
   * Private, so instances exist only after bind has found every child; the argument order must
   * match the call at the end of bind.
   */
  private ActivityMessageListInputBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull LinearLayout bottomLayout1,
      @NonNull LinearLayout bottomLayout2, @NonNull LinearLayout bottomLuyinLayout,
      @NonNull Button choicePicture, @NonNull Chronometer chronometer,
      @NonNull FrameLayout emojicons, @NonNull Button luyinButton, @NonNull ImageView messageAdd,
      @NonNull ImageView messageEmoj, @NonNull EmojiconEditText messageInput,
      @NonNull LinearLayout messageListInputLayout, @NonNull Button messageSend,
      @NonNull Button takePhoto, @NonNull Button voiceFsBtn, @NonNull Button voiceQxBtn,
      @NonNull LinearLayout voiceSend) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.bottomLayout1 = bottomLayout1;
    this.bottomLayout2 = bottomLayout2;
    this.bottomLuyinLayout = bottomLuyinLayout;
    this.choicePicture = choicePicture;
    this.chronometer = chronometer;
    this.emojicons = emojicons;
    this.luyinButton = luyinButton;
    this.messageAdd = messageAdd;
    this.messageEmoj = messageEmoj;
    this.messageInput = messageInput;
    this.messageListInputLayout = messageListInputLayout;
    this.messageSend = messageSend;
    this.takePhoto = takePhoto;
    this.voiceFsBtn = voiceFsBtn;
    this.voiceQxBtn = voiceQxBtn;
    this.voiceSend = voiceSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageListInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the bar is left detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageListInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here so the call returns the bar's own root even when a parent is given.
    // Adding it to the parent by hand keeps that root as the value passed to bind.
    View root = inflater.inflate(R.layout.activity_message_list_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageListInputBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Each lookup first writes id and then checks for null. If bottom_layout and bottom_layout1
      // are found but bottom_layout2 is not, the block is left with id equal to
      // R.id.bottom_layout2, and later ids such as message_send are never checked.
      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.bottom_layout1;
      LinearLayout bottomLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout1 == null) {
        break missingId;
      }

      id = R.id.bottom_layout2;
      LinearLayout bottomLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout2 == null) {
        break missingId;
      }

      id = R.id.bottom_luyin_layout;
      LinearLayout bottomLuyinLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLuyinLayout == null) {
        break missingId;
      }

      id = R.id.choice_picture;
      Button choicePicture = ViewBindings.findChildViewById(rootView, id);
      if (choicePicture == null) {
        break missingId;
      }

      id = R.id.chronometer;
      Chronometer chronometer = ViewBindings.findChildViewById(rootView, id);
      if (chronometer == null) {
        break missingId;
      }

      id = R.id.emojicons;
      FrameLayout emojicons = ViewBindings.findChildViewById(rootView, id);
      if (emojicons == null) {
        break missingId;
      }

      id = R.id.luyin_button;
      Button luyinButton = ViewBindings.findChildViewById(rootView, id);
      if (luyinButton == null) {
        break missingId;
      }

      id = R.id.message_add;
      ImageView messageAdd = ViewBindings.findChildViewById(rootView, id);
      if (messageAdd == null) {
        break missingId;
      }

      id = R.id.message_emoj;
      ImageView messageEmoj = ViewBindings.findChildViewById(rootView, id);
      if (messageEmoj == null) {
        break missingId;
      }

      id = R.id.message_input;
      // The input field's declared type comes from the emoji library; a plain EditText under this
      // id would fail with ClassCastException at this assignment.
      EmojiconEditText messageInput = ViewBindings.findChildViewById(rootView, id);
      if (messageInput == null) {
        break missingId;
      }

      // Cast rather than looked up, so this step can never break out of the block. A root that is
      // not a LinearLayout throws ClassCastException here.
      LinearLayout messageListInputLayout = (LinearLayout) rootView;

      id = R.id.message_send;
      Button messageSend = ViewBindings.findChildViewById(rootView, id);
      if (messageSend == null) {
        break missingId;
      }

      id = R.id.take_photo;
      Button takePhoto = ViewBindings.findChildViewById(rootView, id);
      if (takePhoto == null) {
        break missingId;
      }

      id = R.id.voice_fs_btn;
      Button voiceFsBtn = ViewBindings.findChildViewById(rootView, id);
      if (voiceFsBtn == null) {
        break missingId;
      }

      id = R.id.voice_qx_btn;
      Button voiceQxBtn = ViewBindings.findChildViewById(rootView, id);
      if (voiceQxBtn == null) {
        break missingId;
      }

      id = R.id.voice_send;
      // This is the last lookup, so reaching the return means every required child exists in this
      // tree.
      LinearLayout voiceSend = ViewBindings.findChildViewById(rootView, id);
      if (voiceSend == null) {
        break missingId;
      }

      // Casts the same root that was already cast for messageListInputLayout, so both constructor
      // arguments are one view.
      return new ActivityMessageListInputBinding((LinearLayout) rootView, bottomLayout,
          bottomLayout1, bottomLayout2, bottomLuyinLayout, choicePicture, chronometer, emojicons,
          luyinButton, messageAdd, messageEmoj, messageInput, messageListInputLayout, messageSend,
          takePhoto, voiceFsBtn, voiceQxBtn, voiceSend);
    }
    // getResourceName gives the package:id/name form of the last id tried, which is the one that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
