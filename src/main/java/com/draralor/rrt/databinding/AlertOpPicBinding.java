/*
 * Wraps the alert_op_pic layout, a LinearLayout root with one LinearLayout child, deletePraise.
 * inflate builds the tree and hands it to bind, which finds deletePraise by id. Callers then reach
 * it through the final field rather than a new lookup each time.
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

public final class AlertOpPicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout deletePraise;

  /**
   * Both arguments are LinearLayouts, so order matters: the first is the root, the second the
   * child found under delete_praise.
   */
  private AlertOpPicBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout deletePraise) {
    this.rootView = rootView;
    this.deletePraise = deletePraise;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertOpPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertOpPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives the root the parent's layout params; the
    // addView below is the only attach step.
    View root = inflater.inflate(R.layout.alert_op_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertOpPicBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.delete_praise;
      LinearLayout deletePraise = ViewBindings.findChildViewById(rootView, id);
      if (deletePraise == null) {
        break missingId;
      }

      return new AlertOpPicBinding((LinearLayout) rootView, deletePraise);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
