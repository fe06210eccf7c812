/*
 * Binds eleven views found under a root view to fields of an IndexPageAppFragment, then clears
 * those fields when unbound. The constructor does every lookup at once, so any missing or wrongly
 * typed view fails at bind time. unbind() reverses the binding and may only be called once per
 * instance.
 */
package com.draralor.rrt.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralor.rrt.R;

public class IndexPageAppFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind() sets it to null, which is how a repeated unbind is detected.
   */
  private IndexPageAppFragment target;

  @UiThread
  public IndexPageAppFragment_ViewBinding(IndexPageAppFragment target, View source) {
    this.target = target;

    // Each call finds the view by id under source and casts it to the given class, throwing if the
    // view is absent; the quoted text names the field in that error.
    target.llIndexTongzhigonggao = Utils.findRequiredViewAsType(source, R.id.ll_index_tongzhigonggao, "field 'llIndexTongzhigonggao'", LinearLayout.class);
    target.llIndexJiaoyuxinxi = Utils.findRequiredViewAsType(source, R.id.ll_index_jiaoyuxinxi, "field 'llIndexJiaoyuxinxi'", LinearLayout.class);
    target.ibkaoshibaogao = Utils.findRequiredViewAsType(source, R.id.ib_kaoshibaogao, "field 'ibkaoshibaogao'", ImageView.class);
    target.unreadText = Utils.findRequiredViewAsType(source, R.id.unreadText, "field 'unreadText'", TextView.class);
    target.ibyuejuan = Utils.findRequiredViewAsType(source, R.id.ib_yuejuan, "field 'ibyuejuan'", ImageView.class);
    target.ibshuren = Utils.findRequiredViewAsType(source, R.id.ib_shuren, "field 'ibshuren'", ImageView.class);
    target.ibJiaofu = Utils.findRequiredViewAsType(source, R.id.ib_jiaofu, "field 'ibJiaofu'", ImageView.class);
    target.ll_right_btn_tongzhi = Utils.findRequiredViewAsType(source, R.id.ll_right_btn_tongzhi, "field 'll_right_btn_tongzhi'", LinearLayout.class);
    target.ll_right_btn_jiaoyu = Utils.findRequiredViewAsType(source, R.id.ll_right_btn_jiaoyu, "field 'll_right_btn_jiaoyu'", LinearLayout.class);
    target.no_data_oftongzhi = Utils.findRequiredViewAsType(source, R.id.no_data_oftongzhi, "field 'no_data_oftongzhi'", TextView.class);
    target.no_data_ofjiaoyu = Utils.findRequiredViewAsType(source, R.id.no_data_ofjiaoyu, "field 'no_data_ofjiaoyu'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the instance field can be cleared first while the fields are still
    // reached through the local.
    IndexPageAppFragment target = this.target;
    // A second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the fragment stop holding its views once they are no longer
    // needed.
    target.llIndexTongzhigonggao = null;
    target.llIndexJiaoyuxinxi = null;
    target.ibkaoshibaogao = null;
    target.unreadText = null;
    target.ibyuejuan = null;
    target.ibshuren = null;
    target.ibJiaofu = null;
    target.ll_right_btn_tongzhi = null;
    target.ll_right_btn_jiaoyu = null;
    target.no_data_oftongzhi = null;
    target.no_data_ofjiaoyu = null;
  }
}
