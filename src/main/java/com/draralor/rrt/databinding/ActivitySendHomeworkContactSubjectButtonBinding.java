/*
 * Wraps the R.layout.activity_send_homework_contact_subject_button tree, whose root must be a
 * RelativeLayout, without exposing any child views. bind performs no id lookups, only a null check
 * and a cast, so any RelativeLayout passed to it yields an object.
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

public final class ActivitySendHomeworkContactSubjectButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ActivitySendHomeworkContactSubjectButtonBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySendHomeworkContactSubjectButtonBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySendHomeworkContactSubjectButtonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_send_homework_contact_subject_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySendHomeworkContactSubjectButtonBinding bind(@NonNull View rootView) {
    // With no lookups that could fail, this explicit check is the only guard; it reports a null
    // argument under the name rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RelativeLayout throws ClassCastException here.
    return new ActivitySendHomeworkContactSubjectButtonBinding((RelativeLayout) rootView);
  }
}
