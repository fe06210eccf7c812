/*
 * Finds the activity's meeting-number field, password field and connect button in a view tree,
 * assigns them to the activity, and sends button clicks to its onClick through a debouncing
 * listener. unbind undoes all of this and may run only once.
 */
package com.draralor.rrt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draralor.rrt.R;

public class HuDongKeTangActivity_ViewBinding implements Unbinder {
  private HuDongKeTangActivity target;

  /**
   * Kept so unbind can detach the click listener after the activity's button field is nulled.
   */
  private View btnConnectView;

  @UiThread
  public HuDongKeTangActivity_ViewBinding(HuDongKeTangActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HuDongKeTangActivity_ViewBinding(final HuDongKeTangActivity target, View source) {
    this.target = target;

    View view;
    target.etMeetNum = Utils.findRequiredViewAsType(source, R.id.et_meet_num, "field 'etMeetNum'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_connect, "field 'btnConnect' and method 'onClick'");
    target.btnConnect = Utils.castView(view, R.id.btn_connect, "field 'btnConnect'", Button.class);
    btnConnectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HuDongKeTangActivity target = this.target;
    // A second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMeetNum = null;
    target.etPassword = null;
    target.btnConnect = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    btnConnectView.setOnClickListener(null);
    btnConnectView = null;
  }
}
