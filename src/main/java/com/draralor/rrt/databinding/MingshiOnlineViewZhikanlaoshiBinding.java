/*
 * Binds the mingshi_online_view_zhikanlaoshi layout, which exposes no child views and only its
 * LinearLayout root. inflate builds the tree and passes it to bind. Since there is nothing to look
 * up, bind has no missing-id path; it just rejects a null root and casts it.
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

public final class MingshiOnlineViewZhikanlaoshiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private MingshiOnlineViewZhikanlaoshiBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MingshiOnlineViewZhikanlaoshiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MingshiOnlineViewZhikanlaoshiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root instead of parent, so bind gets the right view.
    View root = inflater.inflate(R.layout.mingshi_online_view_zhikanlaoshi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MingshiOnlineViewZhikanlaoshiBinding bind(@NonNull View rootView) {
    // Guards the cast below: null fails here with a message naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout makes this cast throw.
    return new MingshiOnlineViewZhikanlaoshiBinding((LinearLayout) rootView);
  }
}
