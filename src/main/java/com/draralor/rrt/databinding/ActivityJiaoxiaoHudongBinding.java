/*
 * Binds the activity_jiaoxiao_hudong layout, a LinearLayout root, to fifteen required children.
 * These are five app_ TextViews, two LinearLayouts, and four send groups, each made of an
 * ImageButton and a TextView. inflate builds the tree and hands it to bind, which finds each child
 * by id in a fixed order and exits at the first miss. The constructor then stores the views, and
 * getRoot returns the LinearLayout. A returned binding has every field non-null.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draralor.rrt.R;

public final class ActivityJiaoxiaoHudongBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appComment;

  @NonNull
  public final TextView appHomework;

  @NonNull
  public final TextView appNotice;

  @NonNull
  public final TextView appPraise;

  @NonNull
  public final TextView appResults;

  @NonNull
  public final LinearLayout appSendLayout;

  @NonNull
  public final LinearLayout appStudent;

  /**
   * The comment, homework, notice and praise send views are each held as a separate image field
   * and text field. Nothing here links an image button to its text, so any pairing is up to the
   * caller.
   */
  @NonNull
  public final ImageButton sendCommentImg;

  @NonNull
  public final TextView sendCommentText;

  @NonNull
  public final ImageButton sendHomeworkImg;

  @NonNull
  public final TextView sendHomeworkText;

  @NonNull
  public final ImageButton sendNoticeImg;

  @NonNull
  public final TextView sendNoticeText;

  @NonNull
  public final ImageButton sendPraiseImg;

  @NonNull
  public final TextView sendPraiseText;

  /**
   * Many neighbouring parameters share a type, such as the five TextViews from appComment to
   * appResults. Swapping two of them would still compile but store the wrong views, so the order
   * of arguments in bind must stay in step with this list.
   */
  private ActivityJiaoxiaoHudongBinding(@NonNull LinearLayout rootView,
      @NonNull TextView appComment, @NonNull TextView appHomework, @NonNull TextView appNotice,
      @NonNull TextView appPraise, @NonNull TextView appResults,
      @NonNull LinearLayout appSendLayout, @NonNull LinearLayout appStudent,
      @NonNull ImageButton sendCommentImg, @NonNull TextView sendCommentText,
      @NonNull ImageButton sendHomeworkImg, @NonNull TextView sendHomeworkText,
      @NonNull ImageButton sendNoticeImg, @NonNull TextView sendNoticeText,
      @NonNull ImageButton sendPraiseImg, @NonNull TextView sendPraiseText) {
    this.rootView = rootView;
    this.appComment = appComment;
    this.appHomework = appHomework;
    this.appNotice = appNotice;
    this.appPraise = appPraise;
    this.appResults = appResults;
    this.appSendLayout = appSendLayout;
    this.appStudent = appStudent;
    this.sendCommentImg = sendCommentImg;
    this.sendCommentText = sendCommentText;
    this.sendHomeworkImg = sendHomeworkImg;
    this.sendHomeworkText = sendHomeworkText;
    this.sendNoticeImg = sendNoticeImg;
    this.sendNoticeText = sendNoticeText;
    this.sendPraiseImg = sendPraiseImg;
    this.sendPraiseText = sendPraiseText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJiaoxiaoHudongBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no container layout params and comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJiaoxiaoHudongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is asked not to attach, so it returns the inflated root and not the parent.
    // addView below then attaches that root by hand, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_jiaoxiao_hudong, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJiaoxiaoHudongBinding bind(@NonNull View rootView) {
    // id is set before each of the fifteen lookups, so when the block is left early it names the
    // child that was not found. Children after that point are never looked up.
    int id;
    missingId: {
      id = R.id.app_comment;
      TextView appComment = ViewBindings.findChildViewById(rootView, id);
      if (appComment == null) {
        break missingId;
      }

      id = R.id.app_homework;
      TextView appHomework = ViewBindings.findChildViewById(rootView, id);
      if (appHomework == null) {
        break missingId;
      }

      id = R.id.app_notice;
      TextView appNotice = ViewBindings.findChildViewById(rootView, id);
      if (appNotice == null) {
        break missingId;
      }

      id = R.id.app_praise;
      TextView appPraise = ViewBindings.findChildViewById(rootView, id);
      if (appPraise == null) {
        break missingId;
      }

      id = R.id.app_results;
      TextView appResults = ViewBindings.findChildViewById(rootView, id);
      if (appResults == null) {
        break missingId;
      }

      id = R.id.app_send_layout;
      LinearLayout appSendLayout = ViewBindings.findChildViewById(rootView, id);
      if (appSendLayout == null) {
        break missingId;
      }

      id = R.id.app_student;
      LinearLayout appStudent = ViewBindings.findChildViewById(rootView, id);
      if (appStudent == null) {
        break missingId;
      }

      // These ids are written in camel case in the layout, as R.id.sendCommentImg shows, unlike
      // the app_ ids above. Renaming an id in the layout changes the R.id constant this line uses.
      id = R.id.sendCommentImg;
      ImageButton sendCommentImg = ViewBindings.findChildViewById(rootView, id);
      if (sendCommentImg == null) {
        break missingId;
      }

      id = R.id.sendCommentText;
      TextView sendCommentText = ViewBindings.findChildViewById(rootView, id);
      if (sendCommentText == null) {
        break missingId;
      }

      id = R.id.sendHomeworkImg;
      ImageButton sendHomeworkImg = ViewBindings.findChildViewById(rootView, id);
      if (sendHomeworkImg == null) {
        break missingId;
      }

      id = R.id.sendHomeworkText;
      TextView sendHomeworkText = ViewBindings.findChildViewById(rootView, id);
      if (sendHomeworkText == null) {
        break missingId;
      }

      id = R.id.sendNoticeImg;
      ImageButton sendNoticeImg = ViewBindings.findChildViewById(rootView, id);
      if (sendNoticeImg == null) {
        break missingId;
      }

      id = R.id.sendNoticeText;
      TextView sendNoticeText = ViewBindings.findChildViewById(rootView, id);
      if (sendNoticeText == null) {
        break missingId;
      }

      id = R.id.sendPraiseImg;
      ImageButton sendPraiseImg = ViewBindings.findChildViewById(rootView, id);
      if (sendPraiseImg == null) {
        break missingId;
      }

      id = R.id.sendPraiseText;
      TextView sendPraiseText = ViewBindings.findChildViewById(rootView, id);
      if (sendPraiseText == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order exactly. The cast requires
      // rootView to be the LinearLayout root of this layout.
      return new ActivityJiaoxiaoHudongBinding((LinearLayout) rootView, appComment, appHomework,
          appNotice, appPraise, appResults, appSendLayout, appStudent, sendCommentImg,
          sendCommentText, sendHomeworkImg, sendHomeworkText, sendNoticeImg, sendNoticeText,
          sendPraiseImg, sendPraiseText);
    }
    // For example, a layout without sendPraiseText leaves id at R.id.sendPraiseText. The thrown
    // message then ends with package:id/sendPraiseText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
