/*
 * Wraps the layout view_class_yuedu_sx: inflate builds the view tree and passes it to bind, which
 * finds three GridView children by id and stores them, together with the LinearLayout root, in
 * final fields. Callers read those fields directly, and getRoot returns the tree so it can be
 * attached or set as content.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draralor.rrt.R;

public final class ViewClassYueduSxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView gvKemu;

  @NonNull
  public final GridView gvKemu2;

  @NonNull
  public final GridView gvXueduan;

  private ViewClassYueduSxBinding(@NonNull LinearLayout rootView, @NonNull GridView gvKemu,
      @NonNull GridView gvKemu2, @NonNull GridView gvXueduan) {
    this.rootView = rootView;
    this.gvKemu = gvKemu;
    this.gvKemu2 = gvKemu2;
    this.gvXueduan = gvXueduan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewClassYueduSxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewClassYueduSxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so the parent only supplies layout parameters. Attaching is
    // done on the next lines, which keeps both inflate overloads on one path.
    View root = inflater.inflate(R.layout.view_class_yuedu_sx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewClassYueduSxBinding bind(@NonNull View rootView) {
    int id;
    // The id variable holds the last id tried, so breaking out of this labelled block lets the
    // code below report exactly which lookup failed.
    missingId: {
      id = R.id.gv_kemu;
      GridView gvKemu = ViewBindings.findChildViewById(rootView, id);
      if (gvKemu == null) {
        break missingId;
      }

      id = R.id.gv_kemu2;
      GridView gvKemu2 = ViewBindings.findChildViewById(rootView, id);
      if (gvKemu2 == null) {
        break missingId;
      }

      id = R.id.gv_xueduan;
      GridView gvXueduan = ViewBindings.findChildViewById(rootView, id);
      if (gvXueduan == null) {
        break missingId;
      }

      return new ViewClassYueduSxBinding((LinearLayout) rootView, gvKemu, gvKemu2, gvXueduan);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
