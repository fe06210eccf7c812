/*
 * Looks up WaitActivity's AllAppItemDeatil LinearLayout inside a given root view and stores it on
 * the activity, then clears that reference again when unbind is called.
 */
package com.draralor.rrt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralor.rrt.R;

public class WaitActivity_ViewBinding implements Unbinder {
  private WaitActivity target;

  @UiThread
  public WaitActivity_ViewBinding(WaitActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaitActivity_ViewBinding(WaitActivity target, View source) {
    this.target = target;

    // The lookup fails at bind time if the id is absent or not a LinearLayout.
    target.AllAppItemDeatil = Utils.findRequiredViewAsType(source, R.id.AllAppItemDeatil, "field 'AllAppItemDeatil'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target makes a second unbind call hit the exception above.
    this.target = null;

    target.AllAppItemDeatil = null;
  }
}
