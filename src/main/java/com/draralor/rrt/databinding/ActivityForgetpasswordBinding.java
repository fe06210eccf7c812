/*
 * Binds the activity_forgetpassword layout: a WebView and the included title section, wrapped as a
 * PublicTitleBinding, under a RelativeLayout root. inflate creates the tree and hands it to bind,
 * which checks forget_password and then title_layout, throwing with the name of the first one
 * missing.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draralor.rrt.R;

public final class ActivityForgetpasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The WebView is only located here; this class loads no content into it.
   */
  @NonNull
  public final WebView forgetPassword;

  @NonNull
  public final PublicTitleBinding titleLayout;

  private ActivityForgetpasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull WebView forgetPassword, @NonNull PublicTitleBinding titleLayout) {
    this.rootView = rootView;
    this.forgetPassword = forgetPassword;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetpasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetpasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent, since addView is called on it after
    // inflation.
    View root = inflater.inflate(R.layout.activity_forgetpassword, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetpasswordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.forget_password;
      WebView forgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgetPassword == null) {
        break missingId;
      }

      id = R.id.title_layout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // The title container is bound through PublicTitleBinding.bind; anything it throws passes
      // through uncaught.
      PublicTitleBinding binding_titleLayout = PublicTitleBinding.bind(titleLayout);

      // The root is cast to RelativeLayout, matching getRoot's return type; a root of another type
      // throws ClassCastException.
      return new ActivityForgetpasswordBinding((RelativeLayout) rootView, forgetPassword,
          binding_titleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
