/*
 * Holds typed references into the R.layout.activity_send_homework_chose_subject tree: its
 * RelativeLayout root and nine descendant views, including a TableLayout and three buttons. The
 * inflate overloads create the view tree and pass it to bind. bind resolves each id under the root
 * and builds the object through the private constructor only when all nine views are present. A
 * missing view ends bind with a NullPointerException naming that view's resource, so the fields
 * are never null.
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

public final class ActivitySendHomeworkChoseSubjectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton back;

  @NonNull
  public final TextView backText;

  @NonNull
  public final TableLayout contactHomeworkTablayout;

  @NonNull
  public final TextView go;

  @NonNull
  public final Button sendNoticeParents;

  @NonNull
  public final Button sendNoticeStudent;

  @NonNull
  public final Button sendNoticeSync;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleSendNoticeLayout;

  /**
   * Callable only from bind; the argument order must track the order used in bind's final return.
   */
  private ActivitySendHomeworkChoseSubjectBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton back, @NonNull TextView backText,
      @NonNull TableLayout contactHomeworkTablayout, @NonNull TextView go,
      @NonNull Button sendNoticeParents, @NonNull Button sendNoticeStudent,
      @NonNull Button sendNoticeSync, @NonNull TextView title,
      @NonNull RelativeLayout titleSendNoticeLayout) {
    this.rootView = rootView;
    this.back = back;
    this.backText = backText;
    this.contactHomeworkTablayout = contactHomeworkTablayout;
    this.go = go;
    this.sendNoticeParents = sendNoticeParents;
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
  public static ActivitySendHomeworkChoseSubjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySendHomeworkChoseSubjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the return value equal to the inflated root instead of parent; parent,
    // when given, only supplies the layout parameter type.
    View root = inflater.inflate(R.layout.activity_send_homework_chose_subject, parent, false);
    // Attachment happens after inflation via addView, so asking to attach with a null parent
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Nine lookups run in declaration order, each preceded by setting id. For example, a tree
   * lacking backText passes the back check, sets id to R.id.backText, finds null and breaks,
   * leaving contact_homework_tablayout and the later ids unsearched.
   */
  @NonNull
  public static ActivitySendHomeworkChoseSubjectBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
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

      id = R.id.contact_homework_tablayout;
      TableLayout contactHomeworkTablayout = ViewBindings.findChildViewById(rootView, id);
      if (contactHomeworkTablayout == null) {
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

      // Reached only after every lookup returned a view; rootView must itself be a RelativeLayout
      // for this cast to succeed.
      return new ActivitySendHomeworkChoseSubjectBinding((RelativeLayout) rootView, back, backText,
          contactHomeworkTablayout, go, sendNoticeParents, sendNoticeStudent, sendNoticeSync, title,
          titleSendNoticeLayout);
    }
    // Maps the saved id to its resource name so the message names the missing view; for the case
    // above, the name ends in id/backText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
