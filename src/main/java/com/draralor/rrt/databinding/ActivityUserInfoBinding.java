/*
 * Inflates activity_user_info under a LinearLayout root and binds fourteen children. These are
 * TextViews for profile values, RelativeLayout rows, the user_photo ImageView and an included
 * title bar wrapped in PublicTitleBinding. bind looks each up in the order of the constructor's
 * parameters and stops at the first missing one, throwing NullPointerException with its resource
 * name. The private constructor runs only when all fourteen are found, and inflate always passes
 * its root through bind.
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

public final class ActivityUserInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView arrow;

  /**
   * A nested binding rather than a View; the included title bar's children are reached through it.
   */
  @NonNull
  public final PublicTitleBinding titleLayout;

  @NonNull
  public final TextView userEmail;

  @NonNull
  public final TextView userId;

  @NonNull
  public final RelativeLayout userIdLayout;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userPhone;

  @NonNull
  public final ImageView userPhoto;

  @NonNull
  public final RelativeLayout userPhotoLayout;

  @NonNull
  public final TextView userSchool;

  @NonNull
  public final TextView userSex;

  @NonNull
  public final RelativeLayout userSexLayout;

  @NonNull
  public final TextView userType;

  @NonNull
  public final TextView userTypeArrow;

  /**
   * Parameter order must match the arguments in bind. Many parameters share the TextView type, so
   * swapping two would still compile but bind views to the wrong fields.
   */
  private ActivityUserInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView arrow,
      @NonNull PublicTitleBinding titleLayout, @NonNull TextView userEmail,
      @NonNull TextView userId, @NonNull RelativeLayout userIdLayout, @NonNull TextView userName,
      @NonNull TextView userPhone, @NonNull ImageView userPhoto,
      @NonNull RelativeLayout userPhotoLayout, @NonNull TextView userSchool,
      @NonNull TextView userSex, @NonNull RelativeLayout userSexLayout, @NonNull TextView userType,
      @NonNull TextView userTypeArrow) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.titleLayout = titleLayout;
    this.userEmail = userEmail;
    this.userId = userId;
    this.userIdLayout = userIdLayout;
    this.userName = userName;
    this.userPhone = userPhone;
    this.userPhoto = userPhoto;
    this.userPhotoLayout = userPhotoLayout;
    this.userSchool = userSchool;
    this.userSex = userSex;
    this.userSexLayout = userSexLayout;
    this.userType = userType;
    this.userTypeArrow = userTypeArrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so root layout parameters from the XML apply only after the caller adds
    // the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the layout root, which bind needs, instead of the
    // parent.
    View root = inflater.inflate(R.layout.activity_user_info, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserInfoBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its resource name.
    int id;
    // With fourteen lookups in sequence, a layout lacking both user_phone and user_sex reports
    // only user_phone, since the first break wins.
    missingId: {
      id = R.id.arrow;
      TextView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.title_layout;
      // Fetched as View because only PublicTitleBinding needs its concrete type.
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // Wrapped right after its null check and before the remaining lookups. A failure inside
      // PublicTitleBinding.bind therefore surfaces before user_email is checked, and is not caught
      // here.
      PublicTitleBinding binding_titleLayout = PublicTitleBinding.bind(titleLayout);

      id = R.id.user_email;
      TextView userEmail = ViewBindings.findChildViewById(rootView, id);
      if (userEmail == null) {
        break missingId;
      }

      id = R.id.user_id;
      TextView userId = ViewBindings.findChildViewById(rootView, id);
      if (userId == null) {
        break missingId;
      }

      id = R.id.user_id_layout;
      // The declared type is enforced at this assignment, so a layout that gives user_id_layout a
      // different class throws ClassCastException here, not at the constructor.
      RelativeLayout userIdLayout = ViewBindings.findChildViewById(rootView, id);
      if (userIdLayout == null) {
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

      id = R.id.user_photo;
      ImageView userPhoto = ViewBindings.findChildViewById(rootView, id);
      if (userPhoto == null) {
        break missingId;
      }

      id = R.id.user_photo_layout;
      RelativeLayout userPhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (userPhotoLayout == null) {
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

      id = R.id.user_sex_layout;
      RelativeLayout userSexLayout = ViewBindings.findChildViewById(rootView, id);
      if (userSexLayout == null) {
        break missingId;
      }

      id = R.id.user_type;
      TextView userType = ViewBindings.findChildViewById(rootView, id);
      if (userType == null) {
        break missingId;
      }

      id = R.id.user_type_arrow;
      TextView userTypeArrow = ViewBindings.findChildViewById(rootView, id);
      if (userTypeArrow == null) {
        break missingId;
      }

      // Arguments follow the constructor's order exactly. The root cast happens only after all
      // fourteen lookups succeed, so a non-LinearLayout root fails here with ClassCastException.
      return new ActivityUserInfoBinding((LinearLayout) rootView, arrow, binding_titleLayout,
          userEmail, userId, userIdLayout, userName, userPhone, userPhoto, userPhotoLayout,
          userSchool, userSex, userSexLayout, userType, userTypeArrow);
    }
    // Example: a missing user_type_arrow, the last lookup, leaves id at R.id.user_type_arrow, and
    // the message ends in id/user_type_arrow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
