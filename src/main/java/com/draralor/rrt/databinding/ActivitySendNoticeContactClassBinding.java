/*
 * Binds R.layout.activity_send_notice_contact_class, exposing eight named child views of a
 * RelativeLayout root through final fields. inflate builds the tree and hands it to bind. bind
 * looks up each child in turn and either builds the binding or throws, naming the first absent ID.
 * The object only holds references and never changes after construction.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draralor.rrt.R;

public final class ActivitySendNoticeContactClassBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton back;

  @NonNull
  public final TextView backText;

  /**
   * This is an android.widget TableLayout, so the layout must declare a TableLayout or a subclass
   * under contact_class_tablayout. Any other class fails with ClassCastException inside bind.
   */
  @NonNull
  public final TableLayout contactClassTablayout;

  @NonNull
  public final TextView go;

  @NonNull
  public final Button sendNoticeParents;

  @NonNull
  public final Button sendNoticeStudent;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleSendNoticeLayout;

  /**
   * Reached only through bind, after all eight lookups returned non-null views.
   */
  private ActivitySendNoticeContactClassBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton back, @NonNull TextView backText,
      @NonNull TableLayout contactClassTablayout, @NonNull TextView go,
      @NonNull Button sendNoticeParents, @NonNull Button sendNoticeStudent,
      @NonNull TextView title, @NonNull RelativeLayout titleSendNoticeLayout) {
    this.rootView = rootView;
    this.back = back;
    this.backText = backText;
    this.contactClassTablayout = contactClassTablayout;
    this.go = go;
    this.sendNoticeParents = sendNoticeParents;
    this.sendNoticeStudent = sendNoticeStudent;
    this.title = title;
    this.titleSendNoticeLayout = titleSendNoticeLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySendNoticeContactClassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySendNoticeContactClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, because with attaching on it would return the parent,
    // and bind would then search and cast the wrong view. A null parent with attachToParent true
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_send_notice_contact_class, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySendNoticeContactClassBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its ID in id before the lookup, so a break leaves id naming the missing
    // view. A successful run returns inside the block and never reaches the throw.
    missingId: {
      id = R.id.back;
      ImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.backText;
      TextView backText = ViewBindings.findChildViewById(rootView, id);
      if (backText == null) {
        break missingId;
      }

      id = R.id.contact_class_tablayout;
      TableLayout contactClassTablayout = ViewBindings.findChildViewById(rootView, id);
      if (contactClassTablayout == null) {
        break missingId;
      }

      id = R.id.go;
      TextView go = ViewBindings.findChildViewById(rootView, id);
      if (go == null) {
        break missingId;
      }

      id = R.id.send_notice_parents;
      Button sendNoticeParents = ViewBindings.findChildViewById(rootView, id);
      if (sendNoticeParents == null) {
        break missingId;
      }

      id = R.id.send_notice_student;
      Button sendNoticeStudent = ViewBindings.findChildViewById(rootView, id);
      if (sendNoticeStudent == null) {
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

      // The RelativeLayout cast runs after the child checks, so a wrong root type fails with
      // ClassCastException rather than with the missing-ID message.
      return new ActivitySendNoticeContactClassBinding((RelativeLayout) rootView, back, backText,
          contactClassTablayout, go, sendNoticeParents, sendNoticeStudent, title,
          titleSendNoticeLayout);
    }
    // For instance, a tree that holds back but lacks backText stops at the second step. The
    // exception message then ends with the resource name for backText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
