/*
 * Binds the activity_huo_dong_yu_gao_detail layout, a LinearLayout root with five required
 * TextViews, to public fields that callers fill with text. inflate produces the tree and bind
 * looks up each TextView by id in field order. The first absent id stops the lookups and is
 * reported in a NullPointerException. A returned binding therefore never holds a null field.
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

public final class ActivityHuoDongYuGaoDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBianMa;

  @NonNull
  public final TextView tvBiaoTi;

  @NonNull
  public final TextView tvJianJie;

  @NonNull
  public final TextView tvJieShiShijian;

  @NonNull
  public final TextView tvKaiShiShijian;

  /**
   * The constructor is private, so bind is the only way to create an instance, and every field
   * receives a view that has already been checked for null.
   */
  private ActivityHuoDongYuGaoDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvBianMa, @NonNull TextView tvBiaoTi, @NonNull TextView tvJianJie,
      @NonNull TextView tvJieShiShijian, @NonNull TextView tvKaiShiShijian) {
    this.rootView = rootView;
    this.tvBianMa = tvBianMa;
    this.tvBiaoTi = tvBiaoTi;
    this.tvJianJie = tvJianJie;
    this.tvJieShiShijian = tvJieShiShijian;
    this.tvKaiShiShijian = tvKaiShiShijian;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHuoDongYuGaoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHuoDongYuGaoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the LinearLayout root rather than the parent. The
    // optional parent only supplies layout params until the manual addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_huo_dong_yu_gao_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHuoDongYuGaoDetailBinding bind(@NonNull View rootView) {
    // The lookups run in field order and only the first failure is reported. For example, if both
    // tv_jian_jie and tv_kai_shi_shijian are missing, the message names tv_jian_jie alone.
    int id;
    missingId: {
      id = R.id.tv_bian_ma;
      TextView tvBianMa = ViewBindings.findChildViewById(rootView, id);
      if (tvBianMa == null) {
        break missingId;
      }

      id = R.id.tv_biao_ti;
      TextView tvBiaoTi = ViewBindings.findChildViewById(rootView, id);
      if (tvBiaoTi == null) {
        break missingId;
      }

      id = R.id.tv_jian_jie;
      TextView tvJianJie = ViewBindings.findChildViewById(rootView, id);
      if (tvJianJie == null) {
        break missingId;
      }

      id = R.id.tv_jie_shi_shijian;
      TextView tvJieShiShijian = ViewBindings.findChildViewById(rootView, id);
      if (tvJieShiShijian == null) {
        break missingId;
      }

      id = R.id.tv_kai_shi_shijian;
      TextView tvKaiShiShijian = ViewBindings.findChildViewById(rootView, id);
      if (tvKaiShiShijian == null) {
        break missingId;
      }

      // The cast to LinearLayout holds only when rootView is the layout's own root. Any other view
      // type fails here with ClassCastException.
      return new ActivityHuoDongYuGaoDetailBinding((LinearLayout) rootView, tvBianMa, tvBiaoTi,
          tvJianJie, tvJieShiShijian, tvKaiShiShijian);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
