/*
 * Wraps the public_new_title layout, whose RelativeLayout root holds a Button, an ImageButton and
 * two TextViews. Callers either inflate a fresh copy or hand an existing view to bind. bind
 * fetches close_webview, go, new_back and title in that order and builds the binding only when all
 * four exist. Otherwise it throws a NullPointerException with the resource name of the first one
 * missing.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draralor.rrt.R;

public final class PublicNewTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button closeWebview;

  @NonNull
  public final TextView go;

  @NonNull
  public final ImageButton newBack;

  /**
   * Refers to the root RelativeLayout itself, the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout newTitleView;

  @NonNull
  public final TextView title;

  private PublicNewTitleBinding(@NonNull RelativeLayout rootView, @NonNull Button closeWebview,
      @NonNull TextView go, @NonNull ImageButton newBack, @NonNull RelativeLayout newTitleView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.closeWebview = closeWebview;
    this.go = go;
    this.newBack = newBack;
    this.newTitleView = newTitleView;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicNewTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicNewTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach the root. Passing attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.public_new_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicNewTitleBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.close_webview;
      Button closeWebview = ViewBindings.findChildViewById(rootView, id);
      if (closeWebview == null) {
        break missingId;
      }

      id = R.id.go;
      TextView go = ViewBindings.findChildViewById(rootView, id);
      if (go == null) {
        break missingId;
      }

      id = R.id.new_back;
      ImageButton newBack = ViewBindings.findChildViewById(rootView, id);
      if (newBack == null) {
        break missingId;
      }

      // Taken from the root by a cast rather than a lookup, so no id is set and this step cannot
      // break out. A root of another type throws ClassCastException here.
      RelativeLayout newTitleView = (RelativeLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new PublicNewTitleBinding((RelativeLayout) rootView, closeWebview, go, newBack,
          newTitleView, title);
    }
    // Reached only through a break, when id still holds the id of the lookup that returned null.
    // For example, it is R.id.new_back when the first two children were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
