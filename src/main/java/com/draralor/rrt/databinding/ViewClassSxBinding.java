/*
 * Binds the view_class_sx layout, a LinearLayout root with four GridView children. inflate turns
 * the layout into views and calls bind, which resolves gv_banben, gv_nianji, gv_xueke and gv_xueqi
 * in that order. All four must exist, and the first absent one ends the call with a
 * NullPointerException naming it.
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

public final class ViewClassSxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView gvBanben;

  @NonNull
  public final GridView gvNianji;

  @NonNull
  public final GridView gvXueke;

  @NonNull
  public final GridView gvXueqi;

  /**
   * Called only from bind, once all four lookups have returned non-null views.
   */
  private ViewClassSxBinding(@NonNull LinearLayout rootView, @NonNull GridView gvBanben,
      @NonNull GridView gvNianji, @NonNull GridView gvXueke, @NonNull GridView gvXueqi) {
    this.rootView = rootView;
    this.gvBanben = gvBanben;
    this.gvNianji = gvNianji;
    this.gvXueke = gvXueke;
    this.gvXueqi = gvXueqi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewClassSxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewClassSxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only contributes layout params here. With attachToParent true the root is added
    // explicitly below, so parent cannot be null in that case.
    View root = inflater.inflate(R.layout.view_class_sx, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewClassSxBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.gv_banben;
      GridView gvBanben = ViewBindings.findChildViewById(rootView, id);
      if (gvBanben == null) {
        break missingId;
      }

      id = R.id.gv_nianji;
      GridView gvNianji = ViewBindings.findChildViewById(rootView, id);
      if (gvNianji == null) {
        break missingId;
      }

      id = R.id.gv_xueke;
      GridView gvXueke = ViewBindings.findChildViewById(rootView, id);
      if (gvXueke == null) {
        break missingId;
      }

      // The last lookup: reaching it means the three above succeeded, so a break here reports
      // gv_xueqi.
      id = R.id.gv_xueqi;
      GridView gvXueqi = ViewBindings.findChildViewById(rootView, id);
      if (gvXueqi == null) {
        break missingId;
      }

      return new ViewClassSxBinding((LinearLayout) rootView, gvBanben, gvNianji, gvXueke, gvXueqi);
    }
    // Only the break path gets here. getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
