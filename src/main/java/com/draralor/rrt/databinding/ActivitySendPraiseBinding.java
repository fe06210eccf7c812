/*
 * Binds R.layout.activity_send_praise, whose root is a LinearLayout, to thirteen child view
 * fields. These include two horizontal lists, a text input and the send_notice_* buttons. inflate
 * creates the tree detached, optionally adds it to a parent, and passes it to bind. bind resolves
 * the children in field order and builds the binding only when every one is present. Otherwise it
 * throws with the resource name of the first missing ID.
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

import com.draralor.rrt.R;
import com.draralor.rrt.widget.HorizontalListView;

public final class ActivitySendPraiseBinding implements ViewBinding {
  /**
   * getRoot returns this LinearLayout, so code using this binding must not assume the
   * RelativeLayout root that ActivitySendNoticeBinding has.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both list fields use com.draralor.rrt.widget.HorizontalListView, not the com.telrolin.widget
   * class of the same name. The layout must declare this one, or bind throws ClassCastException on
   * assignment.
   */
  @NonNull
  public final HorizontalListView horizonListviewRcby;

  /**
   * Same class, and the same rule on the layout's declared type, as horizonListviewRcby above.
   */
  @NonNull
  public final HorizontalListView horizonListviewXqpy;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final RelativeLayout inputDate;

  @NonNull
  public final TextView inputDateText;

  /**
   * The IDs send_notice_parents, send_notice_person, send_notice_sms, send_notice_student and
   * send_notice_sync are shared with ActivitySendNoticeBinding. Each binding searches only its own
   * tree, so the buttons of the two screens never resolve to each other.
   */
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
  public final EditText sendPraiseContent;

  @NonNull
  public final TextView textView;

  private ActivitySendPraiseBinding(@NonNull LinearLayout rootView,
      @NonNull HorizontalListView horizonListviewRcby,
      @NonNull HorizontalListView horizonListviewXqpy, @NonNull ImageButton imageButton,
      @NonNull RelativeLayout inputDate, @NonNull TextView inputDateText,
      @NonNull Button sendNoticeParents, @NonNull TextView sendNoticePerson,
      @NonNull RelativeLayout sendNoticePersonLayout, @NonNull Button sendNoticeSms,
      @NonNull Button sendNoticeStudent, @NonNull Button sendNoticeSync,
      @NonNull EditText sendPraiseContent, @NonNull TextView textView) {
    this.rootView = rootView;
    this.horizonListviewRcby = horizonListviewRcby;
    this.horizonListviewXqpy = horizonListviewXqpy;
    this.imageButton = imageButton;
    this.inputDate = inputDate;
    this.inputDateText = inputDateText;
    this.sendNoticeParents = sendNoticeParents;
    this.sendNoticePerson = sendNoticePerson;
    this.sendNoticePersonLayout = sendNoticePersonLayout;
    this.sendNoticeSms = sendNoticeSms;
    this.sendNoticeStudent = sendNoticeStudent;
    this.sendNoticeSync = sendNoticeSync;
    this.sendPraiseContent = sendPraiseContent;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySendPraiseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params from the XML are dropped and the root
    // stays detached until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySendPraiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching keeps the inflater's return value as the layout root rather than the parent.
    // Attaching happens below when requested and needs a non-null parent, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_send_praise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySendPraiseBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. When a break leaves the block, it still names the
    // missing view for the message below.
    int id;
    missingId: {
      id = R.id.horizon_listview_rcby;
      // A null result from findChildViewById takes the break. A match of the wrong class throws
      // ClassCastException at this assignment instead.
      HorizontalListView horizonListviewRcby = ViewBindings.findChildViewById(rootView, id);
      if (horizonListviewRcby == null) {
        break missingId;
      }

      id = R.id.horizon_listview_xqpy;
      HorizontalListView horizonListviewXqpy = ViewBindings.findChildViewById(rootView, id);
      if (horizonListviewXqpy == null) {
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

      id = R.id.send_praise_content;
      EditText sendPraiseContent = ViewBindings.findChildViewById(rootView, id);
      if (sendPraiseContent == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // All thirteen children were found. The LinearLayout cast of the root happens only now, so a
      // wrong root type is reported as ClassCastException, not as a missing ID.
      return new ActivitySendPraiseBinding((LinearLayout) rootView, horizonListviewRcby,
          horizonListviewXqpy, imageButton, inputDate, inputDateText, sendNoticeParents,
          sendNoticePerson, sendNoticePersonLayout, sendNoticeSms, sendNoticeStudent, sendNoticeSync,
          sendPraiseContent, textView);
    }
    // Example: with horizon_listview_rcby present and horizon_listview_xqpy absent, the second
    // step breaks with id set to R.id.horizon_listview_xqpy, and the message ends with its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
