/*
 * Binds the WebView and the CustomJiaoziVideo player of MingShiYueDuFileListReadActivity to its
 * fields by resource id, and nulls both on unbind, after which the binding cannot be reused.
 */
package com.draralor.rrt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralor.rrt.R;
import com.draralor.rrt.widget.CustomJiaoziVideo;

public class MingShiYueDuFileListReadActivity_ViewBinding implements Unbinder {
  private MingShiYueDuFileListReadActivity target;

  @UiThread
  public MingShiYueDuFileListReadActivity_ViewBinding(MingShiYueDuFileListReadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MingShiYueDuFileListReadActivity_ViewBinding(MingShiYueDuFileListReadActivity target,
      View source) {
    this.target = target;

    // Both views are required: if either id is absent from the source tree, or its view has the
    // wrong class, construction fails.
    target.wvRead = Utils.findRequiredViewAsType(source, R.id.wv_read, "field 'wvRead'", WebView.class);
    target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", CustomJiaoziVideo.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MingShiYueDuFileListReadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so that a repeated unbind is caught above.
    this.target = null;

    target.wvRead = null;
    target.videoplayer = null;
  }
}
