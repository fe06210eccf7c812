/*
 * Wraps the adapter_class_jiansuo_item layout, a LinearLayout row holding one TextView,
 * tvPackageItemname. Callers either inflate a new row, optionally into a parent, or call bind on a
 * row view they already have. Both paths find the TextView once and keep it in a final field.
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

public final class AdapterClassJiansuoItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPackageItemname;

  private AdapterClassJiansuoItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvPackageItemname) {
    this.rootView = rootView;
    this.tvPackageItemname = tvPackageItemname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterClassJiansuoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the parent must be non-null, since the root is added to it; the
   * one-argument overload passes null and false.
   */
  @NonNull
  public static AdapterClassJiansuoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_class_jiansuo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterClassJiansuoItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // If tv_package_itemname is absent, id still holds it when the block is left, so the
      // exception names this view.
      id = R.id.tv_package_itemname;
      TextView tvPackageItemname = ViewBindings.findChildViewById(rootView, id);
      if (tvPackageItemname == null) {
        break missingId;
      }

      return new AdapterClassJiansuoItemBinding((LinearLayout) rootView, tvPackageItemname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
