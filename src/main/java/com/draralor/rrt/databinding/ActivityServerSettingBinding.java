/*
 * Binds R.layout.activity_server_setting, a LinearLayout root with four EditText children, so
 * callers can read and fill those inputs directly. inflate produces the tree and calls bind. bind
 * checks the four IDs in order and builds the binding only if all are found; otherwise it throws,
 * naming the first missing one.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draralor.rrt.R;

public final class ActivityServerSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All four fields are EditText, including forgetPassword. A layout that puts a different view
   * class under any of these IDs makes bind throw ClassCastException.
   */
  @NonNull
  public final EditText forgetPassword;

  @NonNull
  public final EditText serverFile;

  @NonNull
  public final EditText serverMessage;

  @NonNull
  public final EditText serverOauth;

  private ActivityServerSettingBinding(@NonNull LinearLayout rootView,
      @NonNull EditText forgetPassword, @NonNull EditText serverFile,
      @NonNull EditText serverMessage, @NonNull EditText serverOauth) {
    this.rootView = rootView;
    this.forgetPassword = forgetPassword;
    this.serverFile = serverFile;
    this.serverMessage = serverMessage;
    this.serverOauth = serverOauth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServerSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServerSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind gets the layout's root. Attaching, when requested, needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_server_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServerSettingBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the missing view. For example, if
    // server_file is absent, id holds R.id.server_file when the throw runs.
    missingId: {
      id = R.id.forget_password;
      EditText forgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgetPassword == null) {
        break missingId;
      }

      id = R.id.server_file;
      EditText serverFile = ViewBindings.findChildViewById(rootView, id);
      if (serverFile == null) {
        break missingId;
      }

      id = R.id.server_message;
      EditText serverMessage = ViewBindings.findChildViewById(rootView, id);
      if (serverMessage == null) {
        break missingId;
      }

      id = R.id.server_oauth;
      EditText serverOauth = ViewBindings.findChildViewById(rootView, id);
      if (serverOauth == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all four lookups have succeeded.
      return new ActivityServerSettingBinding((LinearLayout) rootView, forgetPassword, serverFile,
          serverMessage, serverOauth);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
