/*
 * Binds the item_all_app layout, rooted in a LinearLayout, to typed fields for two TextViews and a
 * NoScrollGridView from this app's widget package. The inflate overloads delegate to bind, which
 * resolves every child by ID up front and fails fast if one is absent. A caller therefore gets
 * either a complete binding or an exception.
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
import com.draralor.rrt.widget.NoScrollGridView;

public final class ItemAllAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView gvIndexGnText;

  /**
   * The child found under gv_index_gnView is cast to NoScrollGridView on assignment in bind, so a
   * view of another type under that ID would fail there.
   */
  @NonNull
  public final NoScrollGridView gvIndexGnView;

  @NonNull
  public final TextView gvIndexTopView;

  private ItemAllAppBinding(@NonNull LinearLayout rootView, @NonNull TextView gvIndexGnText,
      @NonNull NoScrollGridView gvIndexGnView, @NonNull TextView gvIndexTopView) {
    this.rootView = rootView;
    this.gvIndexGnText = gvIndexGnText;
    this.gvIndexGnView = gvIndexGnView;
    this.gvIndexTopView = gvIndexTopView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAllAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAllAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater resolve the root's layout parameters
    // against it; the view is then added by hand only when asked.
    View root = inflater.inflate(R.layout.item_all_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAllAppBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.gv_index_gn_text;
      TextView gvIndexGnText = ViewBindings.findChildViewById(rootView, id);
      if (gvIndexGnText == null) {
        break missingId;
      }

      id = R.id.gv_index_gnView;
      NoScrollGridView gvIndexGnView = ViewBindings.findChildViewById(rootView, id);
      if (gvIndexGnView == null) {
        break missingId;
      }

      id = R.id.gv_index_topView;
      TextView gvIndexTopView = ViewBindings.findChildViewById(rootView, id);
      if (gvIndexTopView == null) {
        break missingId;
      }

      return new ItemAllAppBinding((LinearLayout) rootView, gvIndexGnText, gvIndexGnView,
          gvIndexTopView);
    }
    // Example: if gv_index_gnView is absent, id still equals it here, the message names it, and
    // gv_index_topView is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
