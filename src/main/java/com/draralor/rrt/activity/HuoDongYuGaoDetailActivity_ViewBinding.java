/*
 * Binds five TextViews from a detail screen's layout into the activity's fields, and later clears
 * them through unbind. Construction finds each view by resource id under a root view, and the
 * one-argument form uses the activity window's decor view as that root. Call unbind at most once
 * per binding, because a second call throws.
 */
package com.draralor.rrt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralor.rrt.R;

public class HuoDongYuGaoDetailActivity_ViewBinding implements Unbinder {
  private HuoDongYuGaoDetailActivity target;

  @UiThread
  public HuoDongYuGaoDetailActivity_ViewBinding(HuoDongYuGaoDetailActivity target) {
    // The decor view holds the whole window, so the layout must already be set on the activity
    // before this runs, or every lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HuoDongYuGaoDetailActivity_ViewBinding(HuoDongYuGaoDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not a TextView. The
    // quoted field name is only used in that error text.
    target.tvBianMa = Utils.findRequiredViewAsType(source, R.id.tv_bian_ma, "field 'tvBianMa'", TextView.class);
    target.tvBiaoTi = Utils.findRequiredViewAsType(source, R.id.tv_biao_ti, "field 'tvBiaoTi'", TextView.class);
    target.tvJianJie = Utils.findRequiredViewAsType(source, R.id.tv_jian_jie, "field 'tvJianJie'", TextView.class);
    target.tvKaiShiShijian = Utils.findRequiredViewAsType(source, R.id.tv_kai_shi_shijian, "field 'tvKaiShiShijian'", TextView.class);
    target.tvJieShiShijian = Utils.findRequiredViewAsType(source, R.id.tv_jie_shi_shijian, "field 'tvJieShiShijian'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HuoDongYuGaoDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference first means any later unbind call fails the check above instead of
    // clearing fields twice.
    this.target = null;

    target.tvBianMa = null;
    target.tvBiaoTi = null;
    target.tvJianJie = null;
    target.tvKaiShiShijian = null;
    target.tvJieShiShijian = null;
  }
}
