/*
 * Wraps the circle_cat_iteam layout, a LinearLayout root with one Button, circleTag. Callers
 * inflate a new instance, optionally into a parent, or bind an existing root. Either way bind
 * finds the Button once and keeps it in a final field.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draralor.rrt.R;

public final class CircleCatIteamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button circleTag;

  private CircleCatIteamBinding(@NonNull LinearLayout rootView, @NonNull Button circleTag) {
    this.rootView = rootView;
    this.circleTag = circleTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CircleCatIteamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent; the inflater gets parent only for layout
   * params, and the root is attached by addView below.
   */
  @NonNull
  public static CircleCatIteamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.circle_cat_iteam, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircleCatIteamBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.circle_tag;
      Button circleTag = ViewBindings.findChildViewById(rootView, id);
      if (circleTag == null) {
        break missingId;
      }

      // bind must be given the LinearLayout root itself, not the Button or another view, or this
      // cast fails.
      return new CircleCatIteamBinding((LinearLayout) rootView, circleTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
