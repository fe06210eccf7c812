/*
 * Provides typed access to the public_sub_title layout: a RelativeLayout root holding a
 * LinearLayout, an ImageButton, a TextView and an AlwaysMarqueeTextView. bind resolves back, go,
 * sub_title and title in that order against the given root, and the inflate overloads create the
 * view and then call bind. A missing child ends in a NullPointerException naming it, so a
 * constructed binding holds each child.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolin.widget.AlwaysMarqueeTextView;
import com.draralor.rrt.R;

public final class PublicSubTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout back;

  @NonNull
  public final ImageButton go;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final AlwaysMarqueeTextView title;

  /**
   * Only bind calls this, after every lookup has returned non-null.
   */
  private PublicSubTitleBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout back,
      @NonNull ImageButton go, @NonNull TextView subTitle, @NonNull AlwaysMarqueeTextView title) {
    this.rootView = rootView;
    this.back = back;
    this.go = go;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicSubTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicSubTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root take its layout params without being added. Adding
    // is done explicitly below.
    View root = inflater.inflate(R.layout.public_sub_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicSubTitleBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.back;
      LinearLayout back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.go;
      ImageButton go = ViewBindings.findChildViewById(rootView, id);
      if (go == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      // The lookup's result is assigned to the declared AlwaysMarqueeTextView type. A view with
      // this id of a different class fails here with ClassCastException.
      AlwaysMarqueeTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new PublicSubTitleBinding((RelativeLayout) rootView, back, go, subTitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: with back and go present but sub_title absent, id equals R.id.sub_title here and
    // the message ends with that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
