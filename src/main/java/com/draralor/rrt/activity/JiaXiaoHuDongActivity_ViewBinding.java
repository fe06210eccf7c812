/*
 * Wires fifteen views from the activity's layout into its fields: four ImageButton and TextView
 * pairs, two LinearLayouts and five more TextViews. The constructor fills every field in one pass
 * and unbind nulls the same fields again. The binding keeps its own reference to the activity, and
 * that reference is what marks it as live or cleared.
 */
package com.draralor.rrt.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draralor.rrt.R;

public class JiaXiaoHuDongActivity_ViewBinding implements Unbinder {
  private JiaXiaoHuDongActivity target;

  @UiThread
  public JiaXiaoHuDongActivity_ViewBinding(JiaXiaoHuDongActivity target) {
    // This delegates with the window's decor view as the search root, so it needs the content view
    // inflated before it is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JiaXiaoHuDongActivity_ViewBinding(JiaXiaoHuDongActivity target, View source) {
    // The target is stored before the lookups. If one lookup throws partway through, the fields
    // already assigned stay set on the activity.
    this.target = target;

    // These eight lines fill the pairs in order: notice, homework, comment, praise. Each pair is
    // one ImageButton followed by one TextView. A missing id or a view of the wrong class throws
    // and aborts the rest.
    target.sendNoticeImg = Utils.findRequiredViewAsType(source, R.id.sendNoticeImg, "field 'sendNoticeImg'", ImageButton.class);
    target.sendNoticeText = Utils.findRequiredViewAsType(source, R.id.sendNoticeText, "field 'sendNoticeText'", TextView.class);
    target.sendHomeworkImg = Utils.findRequiredViewAsType(source, R.id.sendHomeworkImg, "field 'sendHomeworkImg'", ImageButton.class);
    target.sendHomeworkText = Utils.findRequiredViewAsType(source, R.id.sendHomeworkText, "field 'sendHomeworkText'", TextView.class);
    target.sendCommentImg = Utils.findRequiredViewAsType(source, R.id.sendCommentImg, "field 'sendCommentImg'", ImageButton.class);
    target.sendCommentText = Utils.findRequiredViewAsType(source, R.id.sendCommentText, "field 'sendCommentText'", TextView.class);
    target.sendPraiseImg = Utils.findRequiredViewAsType(source, R.id.sendPraiseImg, "field 'sendPraiseImg'", ImageButton.class);
    target.sendPraiseText = Utils.findRequiredViewAsType(source, R.id.sendPraiseText, "field 'sendPraiseText'", TextView.class);
    // Only app_send_layout and app_student are cast to LinearLayout here. The layout must use that
    // class or a subclass for these two ids.
    target.appSendLayout = Utils.findRequiredViewAsType(source, R.id.app_send_layout, "field 'appSendLayout'", LinearLayout.class);
    target.appNotice = Utils.findRequiredViewAsType(source, R.id.app_notice, "field 'appNotice'", TextView.class);
    target.appHomework = Utils.findRequiredViewAsType(source, R.id.app_homework, "field 'appHomework'", TextView.class);
    target.appResults = Utils.findRequiredViewAsType(source, R.id.app_results, "field 'appResults'", TextView.class);
    target.appComment = Utils.findRequiredViewAsType(source, R.id.app_comment, "field 'appComment'", TextView.class);
    target.appPraise = Utils.findRequiredViewAsType(source, R.id.app_praise, "field 'appPraise'", TextView.class);
    target.appStudent = Utils.findRequiredViewAsType(source, R.id.app_student, "field 'appStudent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JiaXiaoHuDongActivity target = this.target;
    // This guard makes unbind one-shot. The first call clears the reference, so a second call
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared in the same order they were bound. Any field added to the constructor
    // needs a matching null here, or the activity keeps holding that view.
    target.sendNoticeImg = null;
    target.sendNoticeText = null;
    target.sendHomeworkImg = null;
    target.sendHomeworkText = null;
    target.sendCommentImg = null;
    target.sendCommentText = null;
    target.sendPraiseImg = null;
    target.sendPraiseText = null;
    target.appSendLayout = null;
    target.appNotice = null;
    target.appHomework = null;
    target.appResults = null;
    target.appComment = null;
    target.appPraise = null;
    target.appStudent = null;
  }
}
