/*
 * Binds the item_package_info layout, rooted in a LinearLayout, to four TextViews, an ImageView
 * and a nested LinearLayout. bind resolves all six children by ID in a fixed order and only then
 * creates the holder, so every exposed field is non-null. The inflate overloads just build the
 * tree, optionally add it to a parent, and call bind.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draralor.rrt.R;

public final class ItemPackageInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView effective;

  @NonNull
  public final TextView goodsTypes;

  /**
   * A nested container below the root, distinct from rootView, which getRoot returns.
   */
  @NonNull
  public final LinearLayout layoutLeft;

  @NonNull
  public final ImageView selectPackage;

  @NonNull
  public final TextView subjects;

  @NonNull
  public final TextView suitName;

  /**
   * Private so that instances can only come from bind, after each argument has been checked.
   */
  private ItemPackageInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView effective,
      @NonNull TextView goodsTypes, @NonNull LinearLayout layoutLeft,
      @NonNull ImageView selectPackage, @NonNull TextView subjects, @NonNull TextView suitName) {
    this.rootView = rootView;
    this.effective = effective;
    this.goodsTypes = goodsTypes;
    this.layoutLeft = layoutLeft;
    this.selectPackage = selectPackage;
    this.subjects = subjects;
    this.suitName = suitName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPackageInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPackageInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the parent's layout parameters on root,
    // while adding it depends on the caller's flag.
    View root = inflater.inflate(R.layout.item_package_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPackageInfoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.effective;
      TextView effective = ViewBindings.findChildViewById(rootView, id);
      if (effective == null) {
        break missingId;
      }

      // IDs here mix naming styles, such as goodsTypes beside layout_left; each must match the
      // layout's android:id exactly or the lookup returns null.
      id = R.id.goodsTypes;
      TextView goodsTypes = ViewBindings.findChildViewById(rootView, id);
      if (goodsTypes == null) {
        break missingId;
      }

      id = R.id.layout_left;
      LinearLayout layoutLeft = ViewBindings.findChildViewById(rootView, id);
      if (layoutLeft == null) {
        break missingId;
      }

      id = R.id.select_package;
      ImageView selectPackage = ViewBindings.findChildViewById(rootView, id);
      if (selectPackage == null) {
        break missingId;
      }

      id = R.id.subjects;
      TextView subjects = ViewBindings.findChildViewById(rootView, id);
      if (subjects == null) {
        break missingId;
      }

      id = R.id.suitName;
      TextView suitName = ViewBindings.findChildViewById(rootView, id);
      if (suitName == null) {
        break missingId;
      }

      // The root itself is cast to LinearLayout, a separate requirement from the layout_left
      // lookup above.
      return new ItemPackageInfoBinding((LinearLayout) rootView, effective, goodsTypes, layoutLeft,
          selectPackage, subjects, suitName);
    }
    // Example: if select_package is absent, effective, goodsTypes and layout_left were found, id
    // still holds select_package, and subjects and suitName are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
