/*
 * Wraps the mingshi_online_view_hudong layout, whose binding holds only its LinearLayout root.
 * inflate builds the tree and passes it to bind. No child views are looked up, so bind cannot fail
 * on a missing id; it only rejects null and casts the root.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draralor.rrt.R;

public final class MingshiOnlineViewHudongBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private MingshiOnlineViewHudongBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MingshiOnlineViewHudongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MingshiOnlineViewHudongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root itself; attaching, if requested, is done by the addView below.
    View root = inflater.inflate(R.layout.mingshi_online_view_hudong, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MingshiOnlineViewHudongBinding bind(@NonNull View rootView) {
    // A null root fails at once with an exception naming the parameter, before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a LinearLayout, or a ClassCastException is thrown here.
    return new MingshiOnlineViewHudongBinding((LinearLayout) rootView);
  }
}
