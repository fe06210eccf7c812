/*
 * Binds the R.layout.activity_send_homework tree to typed fields: a RelativeLayout root plus
 * twenty-three descendant views, among them text fields, buttons, image buttons and a
 * HorizontalListView from com.telrolin.widget. Both inflate overloads funnel into bind, which
 * resolves each id beneath the root and hands the views to the private constructor. bind throws as
 * soon as one id is absent, so an object exists only when all twenty-three views were found. Its
 * final fields never change afterwards. Adding, renaming or retyping a view in the layout requires
 * the matching lookup, field and constructor parameter here.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolin.widget.HorizontalListView;
import com.draralor.rrt.R;

public final class ActivitySendHomeworkBinding implements ViewBinding {
  /**
   * Root view handed to bind; kept private and reachable through getRoot, which narrows the
   * ViewBinding return type to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton back;

  @NonNull
  public final RelativeLayout fragmentActivitySendHomeworkBottomLayout;

  @NonNull
  public final TextView go;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final RelativeLayout inputDate;

  @NonNull
  public final TextView inputDateText;

  @NonNull
  public final LinearLayout sendHomeworkAddImgLayout;

  @NonNull
  public final EditText sendHomeworkContent;

  @NonNull
  public final TextView sendHomeworkGrade;

  @NonNull
  public final RelativeLayout sendHomeworkGradeLayout;

  @NonNull
  public final Button sendHomeworkParents;

  @NonNull
  public final TextView sendHomeworkPrea;

  @NonNull
  public final RelativeLayout sendHomeworkPreaLayout;

  @NonNull
  public final Button sendHomeworkSms;

  @NonNull
  public final Button sendHomeworkStudent;

  @NonNull
  public final TextView sendHomeworkSubject;

  @NonNull
  public final RelativeLayout sendHomeworkSubjectLayout;

  /**
   * The lookup result is cast to this library type where bind assigns it. A layout that puts
   * another view class under send_notice_add_img_list therefore makes bind throw
   * ClassCastException rather than return.
   */
  @NonNull
  public final HorizontalListView sendNoticeAddImgList;

  @NonNull
  public final Button sendNoticeSync;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleSendNoticeLayout;

  @NonNull
  public final ImageButton uploadPic;

  @NonNull
  public final ImageButton uploadVoice;

  /**
   * Takes the root and all twenty-three views in field order; it is private so that bind, after
   * its null checks, is the only caller.
   */
  private ActivitySendHomeworkBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton back,
      @NonNull RelativeLayout fragmentActivitySendHomeworkBottomLayout, @NonNull TextView go,
      @NonNull ImageButton imageButton, @NonNull RelativeLayout inputDate,
      @NonNull TextView inputDateText, @NonNull LinearLayout sendHomeworkAddImgLayout,
      @NonNull EditText sendHomeworkContent, @NonNull TextView sendHomeworkGrade,
      @NonNull RelativeLayout sendHomeworkGradeLayout, @NonNull Button sendHomeworkParents,
      @NonNull TextView sendHomeworkPrea, @NonNull RelativeLayout sendHomeworkPreaLayout,
      @NonNull Button sendHomeworkSms, @NonNull Button sendHomeworkStudent,
      @NonNull TextView sendHomeworkSubject, @NonNull RelativeLayout sendHomeworkSubjectLayout,
      @NonNull HorizontalListView sendNoticeAddImgList, @NonNull Button sendNoticeSync,
      @NonNull TextView title, @NonNull RelativeLayout titleSendNoticeLayout,
      @NonNull ImageButton uploadPic, @NonNull ImageButton uploadVoice) {
    this.rootView = rootView;
    this.back = back;
    this.fragmentActivitySendHomeworkBottomLayout = fragmentActivitySendHomeworkBottomLayout;
    this.go = go;
    this.imageButton = imageButton;
    this.inputDate = inputDate;
    this.inputDateText = inputDateText;
    this.sendHomeworkAddImgLayout = sendHomeworkAddImgLayout;
    this.sendHomeworkContent = sendHomeworkContent;
    this.sendHomeworkGrade = sendHomeworkGrade;
    this.sendHomeworkGradeLayout = sendHomeworkGradeLayout;
    this.sendHomeworkParents = sendHomeworkParents;
    this.sendHomeworkPrea = sendHomeworkPrea;
    this.sendHomeworkPreaLayout = sendHomeworkPreaLayout;
    this.sendHomeworkSms = sendHomeworkSms;
    this.sendHomeworkStudent = sendHomeworkStudent;
    this.sendHomeworkSubject = sendHomeworkSubject;
    this.sendHomeworkSubjectLayout = sendHomeworkSubjectLayout;
    this.sendNoticeAddImgList = sendNoticeAddImgList;
    this.sendNoticeSync = sendNoticeSync;
    this.title = title;
    this.titleSendNoticeLayout = titleSendNoticeLayout;
    this.uploadPic = uploadPic;
    this.uploadVoice = uploadVoice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySendHomeworkBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflation: with no parent, the root's layout attributes yield no
    // layout parameters until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySendHomeworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the layout root itself; the
    // parent is still passed so that layout parameters of its type are created for that root.
    View root = inflater.inflate(R.layout.activity_send_homework, parent, false);
    // Adds the root as the parent's last child; a true flag requires a non-null parent, because
    // addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup first stores its id in id and then searches the descendants of rootView with
   * ViewBindings.findChildViewById, so on a break id names exactly the view that was not found.
   * Example: with only upload_voice absent, the twenty-two earlier lookups all succeed and the
   * final check breaks out with id equal to R.id.upload_voice.
   */
  @NonNull
  public static ActivitySendHomeworkBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // The label lets a plain break skip the success return and fall through to the error path
    // below, instead of a chain of nested ifs.
    missingId: {
      id = R.id.back;
      ImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.fragment_activity_send_homework_bottom_layout;
      RelativeLayout fragmentActivitySendHomeworkBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentActivitySendHomeworkBottomLayout == null) {
        break missingId;
      }

      id = R.id.go;
      TextView go = ViewBindings.findChildViewById(rootView, id);
      if (go == null) {
        break missingId;
      }

      id = R.id.imageButton;
      ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.inputDate;
      RelativeLayout inputDate = ViewBindings.findChildViewById(rootView, id);
      if (inputDate == null) {
        break missingId;
      }

      id = R.id.inputDate_text;
      TextView inputDateText = ViewBindings.findChildViewById(rootView, id);
      if (inputDateText == null) {
        break missingId;
      }

      id = R.id.send_homework_add_img_layout;
      LinearLayout sendHomeworkAddImgLayout = ViewBindings.findChildViewById(rootView, id);
      if (sendHomeworkAddImgLayout == null) {
        break missingId;
      }

      id = R.id.send_homework_content;
      EditText sendHomeworkContent = ViewBindings.findChildViewById(rootView, id);
      if (sendHomeworkContent == null) {
        break missingId;
      }

      id = R.id.send_homework_grade;
      TextView sendHomeworkGrade = ViewBindings.findChildViewById(rootView, id);
      if (sendHomeworkGrade == null) {
        break missingId;
      }

      id = R.id.send_homework_grade_layout;
      RelativeLayout sendHomeworkGradeLayout = ViewBindings.findChildViewById(rootView, id);
      if (sendHomeworkGradeLayout == null) {
        break missingId;
      }

      id = R.id.send_homework_parents;
      Button sendHomeworkParents = ViewBindings.findChildViewById(rootView, id);
      if (sendHomeworkParents == null) {
        break missingId;
      }

      id = R.id.send_homework_prea;
      TextView sendHomeworkPrea = ViewBindings.findChildViewById(rootView, id);
      if (sendHomeworkPrea == null) {
        break missingId;
      }

      id = R.id.send_homework_prea_layout;
      RelativeLayout sendHomeworkPreaLayout = ViewBindings.findChildViewById(rootView, id);
      if (sendHomeworkPreaLayout == null) {
        break missingId;
      }

      id = R.id.send_homework_sms;
      Button sendHomeworkSms = ViewBindings.findChildViewById(rootView, id);
      if (sendHomeworkSms == null) {
        break missingId;
      }

      id = R.id.send_homework_student;
      Button sendHomeworkStudent = ViewBindings.findChildViewById(rootView, id);
      if (sendHomeworkStudent == null) {
        break missingId;
      }

      id = R.id.send_homework_subject;
      TextView sendHomeworkSubject = ViewBindings.findChildViewById(rootView, id);
      if (sendHomeworkSubject == null) {
        break missingId;
      }

      id = R.id.send_homework_subject_layout;
      RelativeLayout sendHomeworkSubjectLayout = ViewBindings.findChildViewById(rootView, id);
      if (sendHomeworkSubjectLayout == null) {
        break missingId;
      }

      // The only lookup of a type outside android.widget. It is still required, so a layout
      // without this id fails bind like any other.
      id = R.id.send_notice_add_img_list;
      HorizontalListView sendNoticeAddImgList = ViewBindings.findChildViewById(rootView, id);
      if (sendNoticeAddImgList == null) {
        break missingId;
      }

      id = R.id.send_notice_sync;
      Button sendNoticeSync = ViewBindings.findChildViewById(rootView, id);
      if (sendNoticeSync == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_send_notice_layout;
      RelativeLayout titleSendNoticeLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleSendNoticeLayout == null) {
        break missingId;
      }

      id = R.id.upload_pic;
      ImageButton uploadPic = ViewBindings.findChildViewById(rootView, id);
      if (uploadPic == null) {
        break missingId;
      }

      id = R.id.upload_voice;
      ImageButton uploadVoice = ViewBindings.findChildViewById(rootView, id);
      if (uploadVoice == null) {
        break missingId;
      }

      // All lookups passed; the root cast requires that the view given to bind is itself a
      // RelativeLayout, otherwise ClassCastException is thrown here.
      return new ActivitySendHomeworkBinding((RelativeLayout) rootView, back,
          fragmentActivitySendHomeworkBottomLayout, go, imageButton, inputDate, inputDateText,
          sendHomeworkAddImgLayout, sendHomeworkContent, sendHomeworkGrade,
          sendHomeworkGradeLayout, sendHomeworkParents, sendHomeworkPrea, sendHomeworkPreaLayout,
          sendHomeworkSms, sendHomeworkStudent, sendHomeworkSubject, sendHomeworkSubjectLayout,
          sendNoticeAddImgList, sendNoticeSync, title, titleSendNoticeLayout, uploadPic,
          uploadVoice);
    }
    // Turns the failing integer id back into a package:id/entry name, which for the case above
    // ends in id/upload_voice, and reports it in a NullPointerException. getResourceName itself
    // throws Resources.NotFoundException if the id has no name in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
