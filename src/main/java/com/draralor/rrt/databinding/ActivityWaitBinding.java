/*
 * Inflates activity_wait under a LinearLayout root and binds the AllAppItemDeatil container plus
 * an included title bar wrapped by PublicTitleBinding. bind checks AllAppItemDeatil first, then
 * title_layout, and throws NullPointerException with the resource name of the first one missing.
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

public final class ActivityWaitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field name matches the id R.id.AllAppItemDeatil used in bind; renaming one does not change
   * the other.
   */
  @NonNull
  public final LinearLayout AllAppItemDeatil;

  @NonNull
  public final PublicTitleBinding titleLayout;

  private ActivityWaitBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout AllAppItemDeatil, @NonNull PublicTitleBinding titleLayout) {
    this.rootView = rootView;
    this.AllAppItemDeatil = AllAppItemDeatil;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWaitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWaitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the returned view is the layout root, not the parent.
    View root = inflater.inflate(R.layout.activity_wait, parent, false);
    // Needs a non-null parent whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWaitBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its resource name.
    int id;
    missingId: {
      id = R.id.AllAppItemDeatil;
      LinearLayout AllAppItemDeatil = ViewBindings.findChildViewById(rootView, id);
      if (AllAppItemDeatil == null) {
        break missingId;
      }

      id = R.id.title_layout;
      // Fetched as a plain View; its concrete type matters only to the nested binding.
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // Reached only with a non-null view. An exception from PublicTitleBinding.bind is not caught
      // here and leaves this method unchanged.
      PublicTitleBinding binding_titleLayout = PublicTitleBinding.bind(titleLayout);

      // The root cast comes last, so a non-LinearLayout root fails with ClassCastException only
      // after both lookups succeed.
      return new ActivityWaitBinding((LinearLayout) rootView, AllAppItemDeatil,
          binding_titleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
