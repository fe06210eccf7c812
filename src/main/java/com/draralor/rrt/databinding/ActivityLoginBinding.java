/*
 * Binds the activity_login layout, a LinearLayout root, to six required views: a forget-password
 * TextView, a login Button, two EditTexts and two LinearLayout containers. inflate produces the
 * tree and passes it to bind. bind resolves each view by id in a fixed order and throws a
 * NullPointerException naming the first one absent. A returned binding therefore holds all six
 * views and the root.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draralor.rrt.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView forgetPassword;

  @NonNull
  public final Button login;

  @NonNull
  public final LinearLayout switchUser;

  @NonNull
  public final EditText userName;

  @NonNull
  public final LinearLayout userNameLayout;

  @NonNull
  public final EditText userPassword;

  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull TextView forgetPassword,
      @NonNull Button login, @NonNull LinearLayout switchUser, @NonNull EditText userName,
      @NonNull LinearLayout userNameLayout, @NonNull EditText userPassword) {
    this.rootView = rootView;
    this.forgetPassword = forgetPassword;
    this.login = login;
    this.switchUser = switchUser;
    this.userName = userName;
    this.userNameLayout = userNameLayout;
    this.userPassword = userPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument overload passes a null parent, so the result is detached and has no layout
    // params taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the LinearLayout root itself; a given parent only
    // supplies layout params. Attaching happens below, and needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so a break out of missingId leaves it
    // pointing at the first view that was not found.
    int id;
    missingId: {
      id = R.id.forget_password;
      TextView forgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgetPassword == null) {
        break missingId;
      }

      id = R.id.login;
      Button login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.switch_user;
      LinearLayout switchUser = ViewBindings.findChildViewById(rootView, id);
      if (switchUser == null) {
        break missingId;
      }

      id = R.id.user_name;
      EditText userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_name_layout;
      LinearLayout userNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (userNameLayout == null) {
        break missingId;
      }

      id = R.id.user_password;
      EditText userPassword = ViewBindings.findChildViewById(rootView, id);
      if (userPassword == null) {
        break missingId;
      }

      // The cast assumes rootView is this layout's LinearLayout root. Any other view type throws
      // ClassCastException once all six lookups have passed.
      return new ActivityLoginBinding((LinearLayout) rootView, forgetPassword, login, switchUser,
          userName, userNameLayout, userPassword);
    }
    // For example, a layout lacking forget_password fails on the very first lookup. The message
    // then ends with package:id/forget_password, and no later ids are checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
