/*
 * Wraps the cirle_list_comm_iteamforcircle layout, a LinearLayout root holding two TextViews,
 * circleCommName and circleCommNr. Callers get an instance either from inflate, which builds the
 * view tree and hands its root to bind, or from bind on a view already inflated from that layout.
 * bind looks up each child once and keeps it in a final field, so later access needs no further
 * lookups.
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

public final class CirleListCommIteamforcircleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView circleCommName;

  @NonNull
  public final TextView circleCommNr;

  private CirleListCommIteamforcircleBinding(@NonNull LinearLayout rootView,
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
  public static CirleListCommIteamforcircleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout params for the root, so its layout_
    // attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CirleListCommIteamforcircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns this layout's root; the parent only
    // supplies layout params, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.cirle_list_comm_iteamforcircle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CirleListCommIteamforcircleBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.circle_comm_name;
      TextView circleCommName = ViewBindings.findChildViewById(rootView, id);
      if (circleCommName == null) {
        break missingId;
      }

      id = R.id.circle_comm_nr;
      TextView circleCommNr = ViewBindings.findChildViewById(rootView, id);
      if (circleCommNr == null) {
        break missingId;
      }

      return new CirleListCommIteamforcircleBinding((LinearLayout) rootView, circleCommName,
          circleCommNr);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
