/*
 * Wraps the view tree of the activity_guo_mi_dymic_pwd layout, whose root must be a LinearLayout,
 * and exposes its single required child, a CircleProgressBarView, as a field. Both inflate
 * overloads lead into bind, which finds that child by id and either builds the binding or throws
 * an exception naming the missing id.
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
import com.draralor.rrt.widget.CircleProgressBarView;

public final class ActivityGuoMiDymicPwdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleProgressBarView progressBar;

  private ActivityGuoMiDymicPwdBinding(@NonNull LinearLayout rootView,
      @NonNull CircleProgressBarView progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuoMiDymicPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuoMiDymicPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, so the returned view is the
    // layout's own root; a given parent only supplies its layout params. The manual addView below
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_guo_mi_dymic_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuoMiDymicPwdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progressBar;
      CircleProgressBarView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new ActivityGuoMiDymicPwdBinding((LinearLayout) rootView, progressBar);
    }
    // This line is reached only through break missingId, with id still holding R.id.progressBar,
    // so the message ends in that resource's package:id/progressBar name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
