/*
 * Builds a typed holder for the activity_zai_xian_zuo_ye_da_ti layout, whose root is a
 * LinearLayout holding a ListView and two TextViews. Both inflate overloads lead into bind, which
 * finds each child by id once so callers reach lvTimu, tvBiaoti and tvZongtimiaoshu as final
 * fields instead of looking them up again. A holder exists only after bind has found every child,
 * so none of its fields is null.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draralor.rrt.R;

public final class ActivityZaiXianZuoYeDaTiBinding implements ViewBinding {
  /**
   * Root returned by getRoot; callers attach or show the hierarchy through that method.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView lvTimu;

  @NonNull
  public final TextView tvBiaoti;

  @NonNull
  public final TextView tvZongtimiaoshu;

  private ActivityZaiXianZuoYeDaTiBinding(@NonNull LinearLayout rootView, @NonNull ListView lvTimu,
      @NonNull TextView tvBiaoti, @NonNull TextView tvZongtimiaoshu) {
    this.rootView = rootView;
    this.lvTimu = lvTimu;
    this.tvBiaoti = tvBiaoti;
    this.tvZongtimiaoshu = tvZongtimiaoshu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZaiXianZuoYeDaTiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is allowed only when attachToParent is false, because attaching calls
   * parent.addView.
   */
  @NonNull
  public static ActivityZaiXianZuoYeDaTiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater give the root the parent's layout params without
    // attaching it, so the addView below attaches it at most once.
    View root = inflater.inflate(R.layout.activity_zai_xian_zuo_ye_da_ti, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZaiXianZuoYeDaTiBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.lv_timu;
      ListView lvTimu = ViewBindings.findChildViewById(rootView, id);
      if (lvTimu == null) {
        break missingId;
      }

      id = R.id.tv_biaoti;
      TextView tvBiaoti = ViewBindings.findChildViewById(rootView, id);
      if (tvBiaoti == null) {
        break missingId;
      }

      id = R.id.tv_zongtimiaoshu;
      TextView tvZongtimiaoshu = ViewBindings.findChildViewById(rootView, id);
      if (tvZongtimiaoshu == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // a ClassCastException.
      return new ActivityZaiXianZuoYeDaTiBinding((LinearLayout) rootView, lvTimu, tvBiaoti,
          tvZongtimiaoshu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
