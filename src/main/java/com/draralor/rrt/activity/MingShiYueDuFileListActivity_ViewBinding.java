/*
 * Binds the single file-list container of MingShiYueDuFileListActivity from its layout and
 * releases it on unbind.
 */
package com.draralor.rrt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralor.rrt.R;

public class MingShiYueDuFileListActivity_ViewBinding implements Unbinder {
  private MingShiYueDuFileListActivity target;

  @UiThread
  public MingShiYueDuFileListActivity_ViewBinding(MingShiYueDuFileListActivity target) {
    // Searches the activity's decor view, so the content view has to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MingShiYueDuFileListActivity_ViewBinding(MingShiYueDuFileListActivity target,
      View source) {
    this.target = target;

    target.llFileList = Utils.findRequiredViewAsType(source, R.id.ll_file_list, "field 'llFileList'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MingShiYueDuFileListActivity target = this.target;
    // A second unbind throws, since the first one sets target to null before clearing the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llFileList = null;
  }
}
