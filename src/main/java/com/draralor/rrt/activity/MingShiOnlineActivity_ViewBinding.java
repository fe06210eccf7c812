/*
 * Looks up fifteen views in a MingShiOnlineActivity layout and stores them in the activity's
 * fields, then clears those fields again when unbind() is called. One constructor searches the
 * activity's window decor view and the other searches a given root view; both must run on the UI
 * thread. Every lookup is required, so a missing ID or a mismatched view type stops construction.
 * unbind() may be called only once, and it leaves all fifteen view fields null.
 */
package com.draralor.rrt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.draralor.rrt.R;

public class MingShiOnlineActivity_ViewBinding implements Unbinder {
  private MingShiOnlineActivity target;

  @UiThread
  public MingShiOnlineActivity_ViewBinding(MingShiOnlineActivity target) {
    // Passes the window's decor view so lookups cover the whole window; the activity's content
    // view must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MingShiOnlineActivity_ViewBinding(MingShiOnlineActivity target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws IllegalStateException naming the quoted field if the ID
    // is absent, and fails if the view is not of the given class, so one bad layout entry aborts
    // the whole binding.
    target.plAviMore = Utils.findRequiredViewAsType(source, R.id.pl_avi_more, "field 'plAviMore'", PullToRefreshListView.class);
    target.llLeftView = Utils.findRequiredViewAsType(source, R.id.ll_left_view, "field 'llLeftView'", LinearLayout.class);
    target.v4Drawerlayout = Utils.findRequiredViewAsType(source, R.id.v4_drawerlayout, "field 'v4Drawerlayout'", DrawerLayout.class);
    target.tvOnlineSj = Utils.findRequiredViewAsType(source, R.id.tv_online_sj, "field 'tvOnlineSj'", TextView.class);
    target.v4DrawerlayoutFrame = Utils.findRequiredViewAsType(source, R.id.v4_drawerlayout_frame, "field 'v4DrawerlayoutFrame'", FrameLayout.class);
    target.tvZtZzzb = Utils.findRequiredViewAsType(source, R.id.tv_zt_zzzb, "field 'tvZtZzzb'", TextView.class);
    target.tvZtQb = Utils.findRequiredViewAsType(source, R.id.tv_zt_qb, "field 'tvZtQb'", TextView.class);
    target.tvZtWb = Utils.findRequiredViewAsType(source, R.id.tv_zt_wb, "field 'tvZtWb'", TextView.class);
    target.tvZtYjs = Utils.findRequiredViewAsType(source, R.id.tv_zt_yjs, "field 'tvZtYjs'", TextView.class);
    target.tvXdQb = Utils.findRequiredViewAsType(source, R.id.tv_xd_qb, "field 'tvXdQb'", TextView.class);
    target.tvXdXx = Utils.findRequiredViewAsType(source, R.id.tv_xd_xx, "field 'tvXdXx'", TextView.class);
    target.tvXdCz = Utils.findRequiredViewAsType(source, R.id.tv_xd_cz, "field 'tvXdCz'", TextView.class);
    target.tvXdGz = Utils.findRequiredViewAsType(source, R.id.tv_xd_gz, "field 'tvXdGz'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.tvSjQb = Utils.findRequiredViewAsType(source, R.id.tv_sj_qb, "field 'tvSjQb'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MingShiOnlineActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first means this binder no longer points at the activity; @CallSuper
    // makes overrides call this method.
    this.target = null;

    // Nulling each field releases the views, and later use of these fields throws
    // NullPointerException.
    target.plAviMore = null;
    target.llLeftView = null;
    target.v4Drawerlayout = null;
    target.tvOnlineSj = null;
    target.v4DrawerlayoutFrame = null;
    target.tvZtZzzb = null;
    target.tvZtQb = null;
    target.tvZtWb = null;
    target.tvZtYjs = null;
    target.tvXdQb = null;
    target.tvXdXx = null;
    target.tvXdCz = null;
    target.tvXdGz = null;
    target.llNoData = null;
    target.tvSjQb = null;
  }
}
