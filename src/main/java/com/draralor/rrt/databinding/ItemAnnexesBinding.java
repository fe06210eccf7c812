/*
 * Binds the item_annexes layout, whose root is a ConstraintLayout, to typed fields for its two
 * TextViews. bind does all the lookups. The inflate overloads only create the view tree and
 * optionally attach it, then hand the root to bind.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draralor.rrt.R;

/**
 * All fields are final and set once in the private constructor, after bind has found every child.
 */
public final class ItemAnnexesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvAnnexesTitle;

  @NonNull
  public final TextView tvAnnexesTitle2;

  private ItemAnnexesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvAnnexesTitle, @NonNull TextView tvAnnexesTitle2) {
    this.rootView = rootView;
    this.tvAnnexesTitle = tvAnnexesTitle;
    this.tvAnnexesTitle2 = tvAnnexesTitle2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAnnexesBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attaching, so the result is free-standing
    // until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnnexesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_annexes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnnexesBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.tv_annexes_title;
      TextView tvAnnexesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnexesTitle == null) {
        break missingId;
      }

      id = R.id.tv_annexes_title2;
      TextView tvAnnexesTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnexesTitle2 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout here; any other root type throws ClassCastException
      // rather than the missing-view error.
      return new ItemAnnexesBinding((ConstraintLayout) rootView, tvAnnexesTitle, tvAnnexesTitle2);
    }
    // Only two IDs can reach this point, tv_annexes_title or tv_annexes_title2, whichever lookup
    // failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
