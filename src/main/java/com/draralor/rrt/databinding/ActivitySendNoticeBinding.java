/*
 * Wraps the view tree of R.layout.activity_send_notice so callers reach twenty-one of its child
 * views through typed final fields instead of repeated lookups. Callers get an instance either
 * from inflate, which builds the tree from the layout and passes it to bind, or by calling bind on
 * a tree they already hold. bind resolves every required child in a fixed order. It then either
 * returns a fully populated instance through the private constructor or throws, naming the first
 * ID it could not find. The fields never change after construction.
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

public final class ActivitySendNoticeBinding implements ViewBinding {
  /**
   * Root of the inflated tree, handed back by getRoot. bind casts the view it receives to
   * RelativeLayout, so the layout's top element must be that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton back;

  @NonNull
  public final RelativeLayout fragmentActivitySendNoticeBottomLayout;

  @NonNull
  public final TextView go;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final RelativeLayout inputDate;

  /**
   * The field name is the camel-case form of the ID inputDate_text. Renaming the ID in the layout
   * breaks the lookup in bind, not this field.
   */
  @NonNull
  public final TextView inputDateText;

  @NonNull
  public final LinearLayout sendNoticeAddImgLayout;

  /**
   * This HorizontalListView comes from com.telrolin.widget, not the one ActivitySendPraiseBinding
   * uses. The layout must declare this exact class, or the assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final HorizontalListView sendNoticeAddImgList;

  @NonNull
  public final EditText sendNoticeContent;

  @NonNull
  public final TextView sendNoticeGrade;

  @NonNull
  public final RelativeLayout sendNoticeGradeLayout;

  @NonNull
  public final Button sendNoticeParents;

  @NonNull
  public final TextView sendNoticePerson;

  @NonNull
  public final RelativeLayout sendNoticePersonLayout;

  @NonNull
  public final Button sendNoticeSms;

  @NonNull
  public final Button sendNoticeStudent;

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
   * Private so that bind is the only way to build an instance, which means every argument was
   * checked for null before it is stored. Each argument is assigned unchanged.
   */
  private ActivitySendNoticeBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton back,
      @NonNull RelativeLayout fragmentActivitySendNoticeBottomLayout, @NonNull TextView go,
      @NonNull ImageButton imageButton, @NonNull RelativeLayout inputDate,
      @NonNull TextView inputDateText, @NonNull LinearLayout sendNoticeAddImgLayout,
      @NonNull HorizontalListView sendNoticeAddImgList, @NonNull EditText sendNoticeContent,
      @NonNull TextView sendNoticeGrade, @NonNull RelativeLayout sendNoticeGradeLayout,
      @NonNull Button sendNoticeParents, @NonNull TextView sendNoticePerson,
      @NonNull RelativeLayout sendNoticePersonLayout, @NonNull Button sendNoticeSms,
      @NonNull Button sendNoticeStudent, @NonNull Button sendNoticeSync, @NonNull TextView title,
      @NonNull RelativeLayout titleSendNoticeLayout, @NonNull ImageButton uploadPic,
      @NonNull ImageButton uploadVoice) {
    this.rootView = rootView;
    this.back = back;
    this.fragmentActivitySendNoticeBottomLayout = fragmentActivitySendNoticeBottomLayout;
    this.go = go;
    this.imageButton = imageButton;
    this.inputDate = inputDate;
    this.inputDateText = inputDateText;
    this.sendNoticeAddImgLayout = sendNoticeAddImgLayout;
    this.sendNoticeAddImgList = sendNoticeAddImgList;
    this.sendNoticeContent = sendNoticeContent;
    this.sendNoticeGrade = sendNoticeGrade;
    this.sendNoticeGradeLayout = sendNoticeGradeLayout;
    this.sendNoticeParents = sendNoticeParents;
    this.sendNoticePerson = sendNoticePerson;
    this.sendNoticePersonLayout = sendNoticePersonLayout;
    this.sendNoticeSms = sendNoticeSms;
    this.sendNoticeStudent = sendNoticeStudent;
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
  public static ActivitySendNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySendNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_send_notice, parent, false);
    if (attachToParent) {
      // Adding happens before bind, so the binding is built over a tree already inside the parent,
      // while inflate still returns the layout's own root.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySendNoticeBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up. Because it is assigned before each lookup, it still names the
    // missing view when a break leaves the labeled block.
    int id;
    // Every successful path returns from inside this block, so breaking out is the only way to
    // reach the throw below.
    missingId: {
      id = R.id.back;
      // findChildViewById searches below rootView and returns null when nothing matches, which
      // takes the break. Its result type is inferred from the variable, so a view of another class
      // under this ID throws ClassCastException here instead of returning null.
      ImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.fragment_activity_send_notice_bottom_layout;
      RelativeLayout fragmentActivitySendNoticeBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentActivitySendNoticeBottomLayout == null) {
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

      id = R.id.send_notice_add_img_layout;
      LinearLayout sendNoticeAddImgLayout = ViewBindings.findChildViewById(rootView, id);
      if (sendNoticeAddImgLayout == null) {
        break missingId;
      }

      id = R.id.send_notice_add_img_list;
      HorizontalListView sendNoticeAddImgList = ViewBindings.findChildViewById(rootView, id);
      if (sendNoticeAddImgList == null) {
        break missingId;
      }

      id = R.id.send_notice_content;
      EditText sendNoticeContent = ViewBindings.findChildViewById(rootView, id);
      if (sendNoticeContent == null) {
        break missingId;
      }

      id = R.id.send_notice_grade;
      TextView sendNoticeGrade = ViewBindings.findChildViewById(rootView, id);
      if (sendNoticeGrade == null) {
        break missingId;
      }

      id = R.id.send_notice_grade_layout;
      RelativeLayout sendNoticeGradeLayout = ViewBindings.findChildViewById(rootView, id);
      if (sendNoticeGradeLayout == null) {
        break missingId;
      }

      id = R.id.send_notice_parents;
      Button sendNoticeParents = ViewBindings.findChildViewById(rootView, id);
      if (sendNoticeParents == null) {
        break missingId;
      }

      id = R.id.send_notice_person;
      TextView sendNoticePerson = ViewBindings.findChildViewById(rootView, id);
      if (sendNoticePerson == null) {
        break missingId;
      }

      id = R.id.send_notice_person_layout;
      RelativeLayout sendNoticePersonLayout = ViewBindings.findChildViewById(rootView, id);
      if (sendNoticePersonLayout == null) {
        break missingId;
      }

      id = R.id.send_notice_sms;
      Button sendNoticeSms = ViewBindings.findChildViewById(rootView, id);
      if (sendNoticeSms == null) {
        break missingId;
      }

      id = R.id.send_notice_student;
      Button sendNoticeStudent = ViewBindings.findChildViewById(rootView, id);
      if (sendNoticeStudent == null) {
        break missingId;
      }

      id = R.id.send_notice_sync;
      Button sendNoticeSync = ViewBindings.findChildViewById(rootView, id);
      if (sendNoticeSync == null) {
        break missingId;
      }

      id = R.id.title;
      // The IDs title, go, back and send_notice_* also appear in other send-notice bindings. Each
      // lookup stays inside this root, so a view with the same ID in another inflated layout is
      // never picked up.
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

      // Reached only when all twenty-one lookups succeeded. The root cast runs last, so a root of
      // the wrong type shows up as ClassCastException only after every child check has passed.
      return new ActivitySendNoticeBinding((RelativeLayout) rootView, back,
          fragmentActivitySendNoticeBottomLayout, go, imageButton, inputDate, inputDateText,
          sendNoticeAddImgLayout, sendNoticeAddImgList, sendNoticeContent, sendNoticeGrade,
          sendNoticeGradeLayout, sendNoticeParents, sendNoticePerson, sendNoticePersonLayout,
          sendNoticeSms, sendNoticeStudent, sendNoticeSync, title, titleSendNoticeLayout, uploadPic,
          uploadVoice);
    }
    // Example: if the tree has back and the bottom layout but no go, id is R.id.go here.
    // getResourceName gives a name in package:type/entry form ending in id/go, and the message is
    // "Missing required view with ID: " followed by that name. Only the first missing view is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract of bind and of both inflate
    // methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
