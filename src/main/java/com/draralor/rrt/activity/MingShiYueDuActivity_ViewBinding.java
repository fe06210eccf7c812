/*
 * Looks up each view of the MingShiYueDuActivity layout by resource id, stores it in the
 * activity's fields, and clears those fields on unbind. The one-argument constructor searches the
 * window's decor view. The two-argument constructor searches any root it is given, so that root
 * must already hold the inflated layout. unbind works once only: it nulls target first, so a
 * second call throws.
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

public class MingShiYueDuActivity_ViewBinding implements Unbinder {
  private MingShiYueDuActivity target;

  @UiThread
  public MingShiYueDuActivity_ViewBinding(MingShiYueDuActivity target) {
    // Uses the decor view, so the content view must be set before this runs, or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MingShiYueDuActivity_ViewBinding(MingShiYueDuActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class makes binding fail instead
    // of leaving the field null.
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.plAviMore = Utils.findRequiredViewAsType(source, R.id.pl_avi_more, "field 'plAviMore'", PullToRefreshListView.class);
    target.v4DrawerlayoutFrame = Utils.findRequiredViewAsType(source, R.id.v4_drawerlayout_frame, "field 'v4DrawerlayoutFrame'", FrameLayout.class);
    target.gvXueduan = Utils.findRequiredViewAsType(source, R.id.gv_xueduan, "field 'gvXueduan'", GridView.class);
    target.gvKemu = Utils.findRequiredViewAsType(source, R.id.gv_kemu, "field 'gvKemu'", GridView.class);
    target.gvKemu2 = Utils.findRequiredViewAsType(source, R.id.gv_kemu2, "field 'gvKemu2'", GridView.class);
    target.llLeftView = Utils.findRequiredViewAsType(source, R.id.ll_left_view, "field 'llLeftView'", LinearLayout.class);
    target.v4Drawerlayout = Utils.findRequiredViewAsType(source, R.id.v4_drawerlayout, "field 'v4Drawerlayout'", DrawerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MingShiYueDuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind hit the check above.
    this.target = null;

    target.llNoData = null;
    target.plAviMore = null;
    target.v4DrawerlayoutFrame = null;
    target.gvXueduan = null;
    target.gvKemu = null;
    target.gvKemu2 = null;
    target.llLeftView = null;
    target.v4Drawerlayout = null;
  }
}
