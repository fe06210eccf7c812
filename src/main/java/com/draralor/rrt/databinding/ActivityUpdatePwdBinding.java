/*
 * Inflates activity_update_pwd under a LinearLayout root and binds its three EditText fields, pwd,
 * source_pwd and sure_pwd. inflate delegates to bind, which checks them in that order and throws
 * NullPointerException naming the first absent view. The binding is created only when all three
 * are found.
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

public final class ActivityUpdatePwdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText pwd;

  @NonNull
  public final EditText sourcePwd;

  @NonNull
  public final EditText surePwd;

  private ActivityUpdatePwdBinding(@NonNull LinearLayout rootView, @NonNull EditText pwd,
      @NonNull EditText sourcePwd, @NonNull EditText surePwd) {
    this.rootView = rootView;
    this.pwd = pwd;
    this.sourcePwd = sourcePwd;
    this.surePwd = surePwd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdatePwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdatePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that inflate returns the layout root for bind rather than the parent.
    View root = inflater.inflate(R.layout.activity_update_pwd, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdatePwdBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its resource name.
    int id;
    // Example: if only source_pwd is absent, pwd is found first, id then holds R.id.source_pwd,
    // and the message ends in id/source_pwd.
    missingId: {
      id = R.id.pwd;
      EditText pwd = ViewBindings.findChildViewById(rootView, id);
      if (pwd == null) {
        break missingId;
      }

      id = R.id.source_pwd;
      EditText sourcePwd = ViewBindings.findChildViewById(rootView, id);
      if (sourcePwd == null) {
        break missingId;
      }

      id = R.id.sure_pwd;
      EditText surePwd = ViewBindings.findChildViewById(rootView, id);
      if (surePwd == null) {
        break missingId;
      }

      // All three fields are EditText, so argument order here is the only thing tying each view to
      // its field.
      return new ActivityUpdatePwdBinding((LinearLayout) rootView, pwd, sourcePwd, surePwd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
