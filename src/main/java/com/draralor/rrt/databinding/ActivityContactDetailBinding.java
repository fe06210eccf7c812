/*
 * Binds the activity_contact_detail layout: twelve plain views plus a nested PublicTitleBinding
 * for the included title section, all held as final fields. inflate creates the tree and passes
 * its root to bind, which can also be called on an existing tree. bind checks the IDs in a fixed
 * order, binds the title section through PublicTitleBinding.bind as soon as its container is
 * found, and throws naming the first absent ID, so a returned instance has no null field.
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

public final class ActivityContactDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView messageSend;

  @NonNull
  public final LinearLayout messageSendLayout;

  /**
   * Holds a PublicTitleBinding built from the title_layout view rather than the view itself.
   */
  @NonNull
  public final PublicTitleBinding titleLayout;

  @NonNull
  public final TextView userEmail;

  @NonNull
  public final RelativeLayout userEmailLayout;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userPhone;

  @NonNull
  public final RelativeLayout userPhoneLayout;

  @NonNull
  public final ImageView userPhoto;

  @NonNull
  public final TextView userSchool;

  @NonNull
  public final TextView userSex;

  @NonNull
  public final TextView userType;

  @NonNull
  public final TextView userTypeArrow;

  private ActivityContactDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView messageSend, @NonNull LinearLayout messageSendLayout,
      @NonNull PublicTitleBinding titleLayout, @NonNull TextView userEmail,
      @NonNull RelativeLayout userEmailLayout, @NonNull TextView userName,
      @NonNull TextView userPhone, @NonNull RelativeLayout userPhoneLayout,
      @NonNull ImageView userPhoto, @NonNull TextView userSchool, @NonNull TextView userSex,
      @NonNull TextView userType, @NonNull TextView userTypeArrow) {
    this.rootView = rootView;
    this.messageSend = messageSend;
    this.messageSendLayout = messageSendLayout;
    this.titleLayout = titleLayout;
    this.userEmail = userEmail;
    this.userEmailLayout = userEmailLayout;
    this.userName = userName;
    this.userPhone = userPhone;
    this.userPhoneLayout = userPhoneLayout;
    this.userPhoto = userPhoto;
    this.userSchool = userSchool;
    this.userSex = userSex;
    this.userType = userType;
    this.userTypeArrow = userTypeArrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the caller receives a detached root with no container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only; attaching is done below by addView when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_contact_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactDetailBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on a break it names the view that was not found; if
    // message_send exists but message_send_layout does not, the message names message_send_layout.
    missingId: {
      id = R.id.message_send;
      TextView messageSend = ViewBindings.findChildViewById(rootView, id);
      if (messageSend == null) {
        break missingId;
      }

      id = R.id.message_send_layout;
      LinearLayout messageSendLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageSendLayout == null) {
        break missingId;
      }

      id = R.id.title_layout;
      // Looked up as a plain View because only its presence is checked here; its type is left to
      // PublicTitleBinding.bind.
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so an exception thrown inside PublicTitleBinding.bind
      // surfaces before any later missing ID would be reported; nothing here catches it.
      PublicTitleBinding binding_titleLayout = PublicTitleBinding.bind(titleLayout);

      id = R.id.user_email;
      TextView userEmail = ViewBindings.findChildViewById(rootView, id);
      if (userEmail == null) {
        break missingId;
      }

      id = R.id.user_email_layout;
      RelativeLayout userEmailLayout = ViewBindings.findChildViewById(rootView, id);
      if (userEmailLayout == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_phone;
      TextView userPhone = ViewBindings.findChildViewById(rootView, id);
      if (userPhone == null) {
        break missingId;
      }

      id = R.id.user_phone_layout;
      RelativeLayout userPhoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (userPhoneLayout == null) {
        break missingId;
      }

      id = R.id.user_photo;
      ImageView userPhoto = ViewBindings.findChildViewById(rootView, id);
      if (userPhoto == null) {
        break missingId;
      }

      id = R.id.user_school;
      TextView userSchool = ViewBindings.findChildViewById(rootView, id);
      if (userSchool == null) {
        break missingId;
      }

      id = R.id.user_sex;
      TextView userSex = ViewBindings.findChildViewById(rootView, id);
      if (userSex == null) {
        break missingId;
      }

      id = R.id.user_type;
      TextView userType = ViewBindings.findChildViewById(rootView, id);
      if (userType == null) {
        break missingId;
      }

      // Final lookup; a missing user_type_arrow is reported only after all earlier views were
      // found.
      id = R.id.user_type_arrow;
      TextView userTypeArrow = ViewBindings.findChildViewById(rootView, id);
      if (userTypeArrow == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; binding a tree with another root type throws
      // ClassCastException here.
      return new ActivityContactDetailBinding((LinearLayout) rootView, messageSend,
          messageSendLayout, binding_titleLayout, userEmail, userEmailLayout, userName, userPhone,
          userPhoneLayout, userPhoto, userSchool, userSex, userType, userTypeArrow);
    }
    // getResourceName expands the failing numeric ID into its package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
