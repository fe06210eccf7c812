/*
 * Binds fragment_home_page_app, a LinearLayout root holding sixteen views: six app_* TextViews,
 * two LinearLayout containers, and four ImageButton and TextView pairs for comment, homework,
 * notice and praise. bind looks up every id in a fixed order, stops at the first one absent and
 * throws naming it. Only when all sixteen are found does it call the private constructor. Both
 * inflate overloads build the tree without attaching, optionally add it to the parent, then bind
 * it.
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

public final class FragmentHomePageAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appComment;

  @NonNull
  public final TextView appHomework;

  @NonNull
  public final TextView appMsg;

  @NonNull
  public final TextView appNotice;

  @NonNull
  public final TextView appPraise;

  @NonNull
  public final TextView appResults;

  /**
   * appSendLayout and appStudent are LinearLayouts, not TextViews; a layout that changes them to
   * another view class fails with ClassCastException at their lookup in bind.
   */
  @NonNull
  public final LinearLayout appSendLayout;

  @NonNull
  public final LinearLayout appStudent;

  /**
   * The send* views come in ImageButton and TextView pairs, one pair each for comment, homework,
   * notice and praise.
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
   * Six TextView parameters run back to back, so arguments of the same type can be swapped without
   * a compile error; the call in bind must keep this exact order.
   */
  private FragmentHomePageAppBinding(@NonNull LinearLayout rootView,
      @NonNull TextView appComment, @NonNull TextView appHomework, @NonNull TextView appMsg,
      @NonNull TextView appNotice, @NonNull TextView appPraise, @NonNull TextView appResults,
      @NonNull LinearLayout appSendLayout, @NonNull LinearLayout appStudent,
      @NonNull ImageButton sendCommentImg, @NonNull TextView sendCommentText,
      @NonNull ImageButton sendHomeworkImg, @NonNull TextView sendHomeworkText,
      @NonNull ImageButton sendNoticeImg, @NonNull TextView sendNoticeText,
      @NonNull ImageButton sendPraiseImg, @NonNull TextView sendPraiseText) {
    this.rootView = rootView;
    this.appComment = appComment;
    this.appHomework = appHomework;
    this.appMsg = appMsg;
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
  public static FragmentHomePageAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomePageAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's root, which bind needs; with
    // attachToParent true the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_home_page_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomePageAppBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups run in the constructor's field order and the first absent id stops the search, so
      // with app_msg and sendPraiseText both missing, only app_msg is reported.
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

      id = R.id.app_msg;
      TextView appMsg = ViewBindings.findChildViewById(rootView, id);
      if (appMsg == null) {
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

      // From here the lookups alternate ImageButton then TextView for each action; a view of
      // another class under one of these ids throws ClassCastException at its assignment.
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

      // Reached only after all sixteen lookups succeed; the root is cast to LinearLayout, so a
      // root of another type throws ClassCastException.
      return new FragmentHomePageAppBinding((LinearLayout) rootView, appComment, appHomework, appMsg,
          appNotice, appPraise, appResults, appSendLayout, appStudent, sendCommentImg,
          sendCommentText, sendHomeworkImg, sendHomeworkText, sendNoticeImg, sendNoticeText,
          sendPraiseImg, sendPraiseText);
    }
    // Only the break paths reach this line, so id holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
