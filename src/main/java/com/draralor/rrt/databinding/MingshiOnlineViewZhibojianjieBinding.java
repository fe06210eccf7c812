/*
 * Gives typed access to the mingshi_online_view_zhibojianjie layout: a LinearLayout root and one
 * required TextView. inflate creates the tree and forwards its root to bind. bind finds the
 * TextView by id and either builds the instance or throws an exception naming the missing id. Both
 * fields are final and set once.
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

public final class MingshiOnlineViewZhibojianjieBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvZhiboJianjie;

  private MingshiOnlineViewZhibojianjieBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvZhiboJianjie) {
    this.rootView = rootView;
    this.tvZhiboJianjie = tvZhiboJianjie;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MingshiOnlineViewZhibojianjieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MingshiOnlineViewZhibojianjieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind receives the layout root rather than parent. The root is attached
    // separately when attachToParent is true.
    View root = inflater.inflate(R.layout.mingshi_online_view_zhibojianjie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MingshiOnlineViewZhibojianjieBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so the error can name it.
    int id;
    missingId: {
      // Only the root's descendants are searched; the root view is not matched against this id.
      id = R.id.tv_zhibo_jianjie;
      TextView tvZhiboJianjie = ViewBindings.findChildViewById(rootView, id);
      if (tvZhiboJianjie == null) {
        break missingId;
      }

      // Reached only when the TextView was found; a root that is not a LinearLayout fails this
      // cast.
      return new MingshiOnlineViewZhibojianjieBinding((LinearLayout) rootView, tvZhiboJianjie);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
