/*
 * Connects the activity's nine @BindView fields to views in its layout and clears them again. The
 * two-argument constructor looks up each id in the source view, checks its type and assigns it to
 * the activity field. The one-argument form uses the window's decor view as the source. unbind
 * nulls the fields and may run only once.
 */
package com.draralor.rrt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.draralor.rrt.R;

public class MicroClassNewMoreActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Null afterwards marks the bindings as cleared.
   */
  private MicroClassNewMoreActivity target;

  @UiThread
  public MicroClassNewMoreActivity_ViewBinding(MicroClassNewMoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MicroClassNewMoreActivity_ViewBinding(MicroClassNewMoreActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type fails here, with an error message naming the field.
    target.v4DrawerlayoutFrame = Utils.findRequiredViewAsType(source, R.id.v4_drawerlayout_frame, "field 'v4DrawerlayoutFrame'", FrameLayout.class);
    target.llLeftView = Utils.findRequiredViewAsType(source, R.id.ll_left_view, "field 'llLeftView'", LinearLayout.class);
    target.v4Drawerlayout = Utils.findRequiredViewAsType(source, R.id.v4_drawerlayout, "field 'v4Drawerlayout'", DrawerLayout.class);
    target.gvNianji = Utils.findRequiredViewAsType(source, R.id.gv_nianji, "field 'gvNianji'", GridView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.gvXueqi = Utils.findRequiredViewAsType(source, R.id.gv_xueqi, "field 'gvXueqi'", GridView.class);
    target.gvXueke = Utils.findRequiredViewAsType(source, R.id.gv_xueke, "field 'gvXueke'", GridView.class);
    target.gvBanben = Utils.findRequiredViewAsType(source, R.id.gv_banben, "field 'gvBanben'", GridView.class);
    target.plNewAviMore = Utils.findRequiredViewAsType(source, R.id.pl_new_avi_more, "field 'plNewAviMore'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MicroClassNewMoreActivity target = this.target;
    // A second unbind throws instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v4DrawerlayoutFrame = null;
    target.llLeftView = null;
    target.v4Drawerlayout = null;
    target.gvNianji = null;
    target.llNoData = null;
    target.gvXueqi = null;
    target.gvXueke = null;
    target.gvBanben = null;
    target.plNewAviMore = null;
  }
}
