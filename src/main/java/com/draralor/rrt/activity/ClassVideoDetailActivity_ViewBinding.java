/*
 * Butter Knife Unbinder for ClassVideoDetailActivity. The constructor looks up each @BindView
 * field of the activity by its view id and casts it to the declared type. unbind sets the same
 * fields back to null, and it may be called only once.
 */
package com.draralor.rrt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralor.rrt.R;
import com.draralor.rrt.widget.CustomJiaoziVideo;

public class ClassVideoDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; it is cleared there so that a second call can be detected.
   */
  private ClassVideoDetailActivity target;

  @UiThread
  public ClassVideoDetailActivity_ViewBinding(ClassVideoDetailActivity target) {
    // Uses the window's decor view as the search root, so bind must run after setContentView, as
    // the activity's onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassVideoDetailActivity_ViewBinding(ClassVideoDetailActivity target, View source) {
    this.target = target;

    // Each lookup passes a field description for the error message if the view is missing or has
    // another type; the last argument is the type the result is cast to.
    target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", CustomJiaoziVideo.class);
    target.tvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tvVideoTitle'", TextView.class);
    target.tvXuekeBanben = Utils.findRequiredViewAsType(source, R.id.tv_xueke_banben, "field 'tvXuekeBanben'", TextView.class);
    target.tvNianjiXueqi = Utils.findRequiredViewAsType(source, R.id.tv_nianji_xueqi, "field 'tvNianjiXueqi'", TextView.class);
    target.tvScShijian = Utils.findRequiredViewAsType(source, R.id.tv_sc_shijian, "field 'tvScShijian'", TextView.class);
    target.tvBofangNum = Utils.findRequiredViewAsType(source, R.id.tv_bofang_num, "field 'tvBofangNum'", TextView.class);
    target.tvXihuanNum = Utils.findRequiredViewAsType(source, R.id.tv_xihuan_num, "field 'tvXihuanNum'", TextView.class);
    target.tvNeirongJianjie = Utils.findRequiredViewAsType(source, R.id.tv_neirong_jianjie, "field 'tvNeirongJianjie'", TextView.class);
    target.ivShoucang = Utils.findRequiredViewAsType(source, R.id.iv_shoucang, "field 'ivShoucang'", ImageView.class);
    target.ivXihuan = Utils.findRequiredViewAsType(source, R.id.iv_xihuan, "field 'ivXihuan'", ImageView.class);
    target.llXihuanView = Utils.findRequiredViewAsType(source, R.id.ll_xihuan_view, "field 'llXihuanView'", LinearLayout.class);
    target.llShoucangView = Utils.findRequiredViewAsType(source, R.id.ll_shoucang_view, "field 'llShoucangView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassVideoDetailActivity target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so the binding no longer holds the
    // activity.
    this.target = null;

    target.videoplayer = null;
    target.tvVideoTitle = null;
    target.tvXuekeBanben = null;
    target.tvNianjiXueqi = null;
    target.tvScShijian = null;
    target.tvBofangNum = null;
    target.tvXihuanNum = null;
    target.tvNeirongJianjie = null;
    target.ivShoucang = null;
    target.ivXihuan = null;
    target.llXihuanView = null;
    target.llShoucangView = null;
  }
}
