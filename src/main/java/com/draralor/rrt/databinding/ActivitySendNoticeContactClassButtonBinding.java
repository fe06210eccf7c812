/*
 * Wraps a layout whose RelativeLayout root exposes no child views, so bind only checks for null
 * and casts. inflate follows the same inflate, optionally add, then bind path as the other
 * bindings.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draralor.rrt.R;

public final class ActivitySendNoticeContactClassButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ActivitySendNoticeContactClassButtonBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySendNoticeContactClassButtonBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySendNoticeContactClassButtonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_send_notice_contact_class_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySendNoticeContactClassButtonBinding bind(@NonNull View rootView) {
    // With no child lookups there is no ID to report, so a null root is rejected here with the
    // message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root of activity_send_notice_contact_class_button is not a
    // RelativeLayout.
    return new ActivitySendNoticeContactClassButtonBinding((RelativeLayout) rootView);
  }
}
