/*
 * Wraps the alert_op_praise layout, a LinearLayout root holding two LinearLayout children,
 * deletePraise and updatePraise. inflate builds the tree and passes it to bind, which finds both
 * children by id. It returns a holder only if both are present, so the two fields are never null.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draralor.rrt.R;

public final class AlertOpPraiseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout deletePraise;

  @NonNull
  public final LinearLayout updatePraise;

  /**
   * Root and both children share the type LinearLayout, so swapped arguments would compile yet
   * bind the wrong views; bind passes them as root, delete_praise, update_praise.
   */
  private AlertOpPraiseBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout deletePraise, @NonNull LinearLayout updatePraise) {
    this.rootView = rootView;
    this.deletePraise = deletePraise;
    this.updatePraise = updatePraise;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertOpPraiseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The one-argument overload passes null and false, so nothing is attached.
   */
  @NonNull
  public static AlertOpPraiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.alert_op_praise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertOpPraiseBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.delete_praise;
      LinearLayout deletePraise = ViewBindings.findChildViewById(rootView, id);
      if (deletePraise == null) {
        break missingId;
      }

      // Reached only once delete_praise was found; if update_praise is missing, id now holds it
      // and the exception names update_praise.
      id = R.id.update_praise;
      LinearLayout updatePraise = ViewBindings.findChildViewById(rootView, id);
      if (updatePraise == null) {
        break missingId;
      }

      return new AlertOpPraiseBinding((LinearLayout) rootView, deletePraise, updatePraise);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
