/*
 * Wraps the circle_list_comm_iteam layout, a LinearLayout root holding two TextViews,
 * circleCommName and circleCommNr. inflate builds the tree and delegates to bind, which looks both
 * up by id. It returns a holder only if both exist, so each field is non-null.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draralor.rrt.R;

public final class CircleListCommIteamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView circleCommName;

  @NonNull
  public final TextView circleCommNr;

  /**
   * Both TextView parameters share a type, so their order matters: bind passes the
   * circle_comm_name view first and the circle_comm_nr view second.
   */
  private CircleListCommIteamBinding(@NonNull LinearLayout rootView,
      @NonNull TextView circleCommName, @NonNull TextView circleCommNr) {
    this.rootView = rootView;
    this.circleCommName = circleCommName;
    this.circleCommNr = circleCommNr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CircleListCommIteamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircleListCommIteamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params but never attaches; the check below attaches at
    // most once, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.circle_list_comm_iteam, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircleListCommIteamBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.circle_comm_name;
      TextView circleCommName = ViewBindings.findChildViewById(rootView, id);
      if (circleCommName == null) {
        break missingId;
      }

      // Reached only after circle_comm_name was found; if circle_comm_nr is missing, id holds it
      // and the exception names it.
      id = R.id.circle_comm_nr;
      TextView circleCommNr = ViewBindings.findChildViewById(rootView, id);
      if (circleCommNr == null) {
        break missingId;
      }

      return new CircleListCommIteamBinding((LinearLayout) rootView, circleCommName, circleCommNr);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
