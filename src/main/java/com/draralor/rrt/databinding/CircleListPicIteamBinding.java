/*
 * Binds the single-view layout R.layout.circle_list_pic_iteam. The inflate overloads produce the
 * root, bind finds the one ImageView under it, and the result wraps both. If that view is absent,
 * bind throws instead of returning a binding.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draralor.rrt.R;

public final class CircleListPicIteamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView circlePicView;

  private CircleListPicIteamBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView circlePicView) {
    this.rootView = rootView;
    this.circlePicView = circlePicView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CircleListPicIteamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircleListPicIteamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater so the parent only supplies LayoutParams. Attaching is done
    // separately by addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.circle_list_pic_iteam, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircleListPicIteamBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the view if it is missing.
    int id;
    missingId: {
      id = R.id.circle_pic_view;
      // The search covers rootView's descendants only, and null means no view there has
      // circle_pic_view.
      ImageView circlePicView = ViewBindings.findChildViewById(rootView, id);
      if (circlePicView == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new CircleListPicIteamBinding((LinearLayout) rootView, circlePicView);
    }
    // Names the circle_pic_view resource in the exception so the mismatch between layout and
    // binding is visible.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
