/*
 * Binds R.layout.circle_tag_iteam, whose LinearLayout root holds one Button. Both inflate
 * overloads inflate without attaching, optionally add the root to a parent, and then call bind.
 * bind returns a binding only when the button is found, and throws otherwise.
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

public final class CircleTagIteamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button circleTag;

  private CircleTagIteamBinding(@NonNull LinearLayout rootView, @NonNull Button circleTag) {
    this.rootView = rootView;
    this.circleTag = circleTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CircleTagIteamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircleTagIteamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's root rather than the parent, which
    // the cast in bind relies on.
    View root = inflater.inflate(R.layout.circle_tag_iteam, parent, false);
    // The parent must be non-null when attachToParent is true, since addView is called on it
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircleTagIteamBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the view if it is missing.
    int id;
    missingId: {
      id = R.id.circle_tag;
      // The lookup assigns to Button, so the layout must use Button or a subclass of it at
      // circle_tag.
      Button circleTag = ViewBindings.findChildViewById(rootView, id);
      if (circleTag == null) {
        break missingId;
      }

      // Reached only when circle_tag was found under a root that is a LinearLayout.
      return new CircleTagIteamBinding((LinearLayout) rootView, circleTag);
    }
    // The exception names circle_tag by its full resource name, so a caller sees which id the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
