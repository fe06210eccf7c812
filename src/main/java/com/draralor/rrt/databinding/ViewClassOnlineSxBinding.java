/*
 * Exposes ten TextView children of the view_class_online_sx layout, under a LinearLayout root, as
 * public fields. Callers inflate the layout or pass an existing root to bind. bind resolves the
 * ten ids one after another in a fixed order and builds the binding only after all succeed. The
 * first lookup that returns null stops the sequence with a NullPointerException carrying that
 * view's resource name, so the remaining ids are never checked. The fields of a returned binding
 * are final and hold found children.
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

public final class ViewClassOnlineSxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvOnlineSj;

  @NonNull
  public final TextView tvSjQb;

  @NonNull
  public final TextView tvXdCz;

  @NonNull
  public final TextView tvXdGz;

  @NonNull
  public final TextView tvXdQb;

  @NonNull
  public final TextView tvXdXx;

  @NonNull
  public final TextView tvZtQb;

  @NonNull
  public final TextView tvZtWb;

  @NonNull
  public final TextView tvZtYjs;

  @NonNull
  public final TextView tvZtZzzb;

  /**
   * Private. bind is the only caller and passes the children in the same order it looked them up.
   */
  private ViewClassOnlineSxBinding(@NonNull LinearLayout rootView, @NonNull TextView tvOnlineSj,
      @NonNull TextView tvSjQb, @NonNull TextView tvXdCz, @NonNull TextView tvXdGz,
      @NonNull TextView tvXdQb, @NonNull TextView tvXdXx, @NonNull TextView tvZtQb,
      @NonNull TextView tvZtWb, @NonNull TextView tvZtYjs, @NonNull TextView tvZtZzzb) {
    this.rootView = rootView;
    this.tvOnlineSj = tvOnlineSj;
    this.tvSjQb = tvSjQb;
    this.tvXdCz = tvXdCz;
    this.tvXdGz = tvXdGz;
    this.tvXdQb = tvXdQb;
    this.tvXdXx = tvXdXx;
    this.tvZtQb = tvZtQb;
    this.tvZtWb = tvZtWb;
    this.tvZtYjs = tvZtYjs;
    this.tvZtZzzb = tvZtZzzb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewClassOnlineSxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewClassOnlineSxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the root gets parent's layout params. When attachToParent is
    // true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.view_class_online_sx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewClassOnlineSxBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out to the error below with its id.
    int id;
    missingId: {
      // Lookups run in field order. id is overwritten before each one, so after a break it
      // identifies the child that returned null.
      id = R.id.tv_online_sj;
      TextView tvOnlineSj = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineSj == null) {
        break missingId;
      }

      id = R.id.tv_sj_qb;
      TextView tvSjQb = ViewBindings.findChildViewById(rootView, id);
      if (tvSjQb == null) {
        break missingId;
      }

      id = R.id.tv_xd_cz;
      TextView tvXdCz = ViewBindings.findChildViewById(rootView, id);
      if (tvXdCz == null) {
        break missingId;
      }

      id = R.id.tv_xd_gz;
      TextView tvXdGz = ViewBindings.findChildViewById(rootView, id);
      if (tvXdGz == null) {
        break missingId;
      }

      id = R.id.tv_xd_qb;
      TextView tvXdQb = ViewBindings.findChildViewById(rootView, id);
      if (tvXdQb == null) {
        break missingId;
      }

      id = R.id.tv_xd_xx;
      TextView tvXdXx = ViewBindings.findChildViewById(rootView, id);
      if (tvXdXx == null) {
        break missingId;
      }

      // Example: if tv_zt_qb is missing, the six lookups above succeed, id becomes R.id.tv_zt_qb
      // and the break is taken. tv_zt_wb, tv_zt_yjs and tv_zt_zzzb are then never searched.
      id = R.id.tv_zt_qb;
      TextView tvZtQb = ViewBindings.findChildViewById(rootView, id);
      if (tvZtQb == null) {
        break missingId;
      }

      id = R.id.tv_zt_wb;
      TextView tvZtWb = ViewBindings.findChildViewById(rootView, id);
      if (tvZtWb == null) {
        break missingId;
      }

      id = R.id.tv_zt_yjs;
      TextView tvZtYjs = ViewBindings.findChildViewById(rootView, id);
      if (tvZtYjs == null) {
        break missingId;
      }

      id = R.id.tv_zt_zzzb;
      TextView tvZtZzzb = ViewBindings.findChildViewById(rootView, id);
      if (tvZtZzzb == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException if the root is of another type.
      return new ViewClassOnlineSxBinding((LinearLayout) rootView, tvOnlineSj, tvSjQb, tvXdCz,
          tvXdGz, tvXdQb, tvXdXx, tvZtQb, tvZtWb, tvZtYjs, tvZtZzzb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
