/*
 * Wraps the inflated R.layout.activity_send_comment tree in an object that exposes its
 * RelativeLayout root and fifteen descendant views as final fields, so callers reach the widgets
 * without repeated lookups. Both inflate overloads end in bind, which looks up every required id
 * under the root and passes the results to the private constructor. bind is public, so it can also
 * be used directly on a view inflated elsewhere. Because the constructor is private and bind
 * throws on any missing id, every instance holds a non-null reference in every field.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draralor.rrt.R;

public final class ActivitySendCommentBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and reachable only through getRoot; the public fields below
   * are views found beneath it.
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

  @NonNull
  public final TextView inputDateText;

  @NonNull
  public final EditText sendNoticeContent;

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

  /**
   * Private so that instances come only from bind, which has already checked each argument against
   * null; it stores the references without further checks.
   */
  private ActivitySendCommentBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton back,
      @NonNull RelativeLayout fragmentActivitySendNoticeBottomLayout, @NonNull TextView go,
      @NonNull ImageButton imageButton, @NonNull RelativeLayout inputDate,
      @NonNull TextView inputDateText, @NonNull EditText sendNoticeContent,
      @NonNull Button sendNoticeParents, @NonNull TextView sendNoticePerson,
      @NonNull RelativeLayout sendNoticePersonLayout, @NonNull Button sendNoticeSms,
      @NonNull Button sendNoticeStudent, @NonNull Button sendNoticeSync, @NonNull TextView title,
      @NonNull RelativeLayout titleSendNoticeLayout) {
    this.rootView = rootView;
    this.back = back;
    this.fragmentActivitySendNoticeBottomLayout = fragmentActivitySendNoticeBottomLayout;
    this.go = go;
    this.imageButton = imageButton;
    this.inputDate = inputDate;
    this.inputDateText = inputDateText;
    this.sendNoticeContent = sendNoticeContent;
    this.sendNoticeParents = sendNoticeParents;
    this.sendNoticePerson = sendNoticePerson;
    this.sendNoticePersonLayout = sendNoticePersonLayout;
    this.sendNoticeSms = sendNoticeSms;
    this.sendNoticeStudent = sendNoticeStudent;
    this.sendNoticeSync = sendNoticeSync;
    this.title = title;
    this.titleSendNoticeLayout = titleSendNoticeLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySendCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout parameters from a
    // container until someone adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySendCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters of the parent's type for the root,
    // while false makes inflate return the layout's own root rather than parent, which is the view
    // bind must search under.
    View root = inflater.inflate(R.layout.activity_send_comment, parent, false);
    // Attaching is done here by hand after inflation; a true flag with a null parent fails on
    // addView, so callers must pass a parent whenever they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required id in a fixed order that matches the field order, using
   * ViewBindings.findChildViewById to search the descendants of rootView. Example: if the layout
   * had every view except go, the checks for back and the bottom layout pass, id becomes R.id.go,
   * the lookup returns null, and the block is left without the later ids ever being searched.
   */
  @NonNull
  public static ActivitySendCommentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.back;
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

      id = R.id.send_notice_content;
      EditText sendNoticeContent = ViewBindings.findChildViewById(rootView, id);
      if (sendNoticeContent == null) {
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
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_send_notice_layout;
      RelativeLayout titleSendNoticeLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleSendNoticeLayout == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed; the cast throws ClassCastException if
      // rootView is not a RelativeLayout.
      return new ActivitySendCommentBinding((RelativeLayout) rootView, back,
          fragmentActivitySendNoticeBottomLayout, go, imageButton, inputDate, inputDateText,
          sendNoticeContent, sendNoticeParents, sendNoticePerson, sendNoticePersonLayout,
          sendNoticeSms, sendNoticeStudent, sendNoticeSync, title, titleSendNoticeLayout);
    }
    // Converts the numeric id that caused the break into its resource name, of the form
    // package:id/entry, so the exception names something like id/go rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
