/*
 * Holds typed references to the views of the activity_chose_person layout so calling code reaches
 * them through fields instead of repeated lookups. Either inflate builds the layout and hands its
 * new root to bind, or bind is called on a view tree that already exists. bind looks up six
 * required child IDs in a fixed order and throws on the first one absent, so a constructed
 * instance never holds a null field.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draralor.rrt.R;

public final class ActivityChosePersonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton back;

  @NonNull
  public final TextView backText;

  @NonNull
  public final ExpandableListView expandListView1;

  @NonNull
  public final TextView go;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleSendNoticeLayout;

  private ActivityChosePersonBinding(@NonNull LinearLayout rootView, @NonNull ImageButton back,
      @NonNull TextView backText, @NonNull ExpandableListView expandListView1,
      @NonNull TextView go, @NonNull TextView title, @NonNull RelativeLayout titleSendNoticeLayout) {
    this.rootView = rootView;
    this.back = back;
    this.backText = backText;
    this.expandListView1 = expandListView1;
    this.go = go;
    this.title = title;
    this.titleSendNoticeLayout = titleSendNoticeLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChosePersonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChosePersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build LayoutParams for that container, while attachToRoot
    // stays false so attaching happens only in the next step.
    View root = inflater.inflate(R.layout.activity_chose_person, parent, false);
    // A true attachToParent with a null parent reaches parent.addView and throws, so a parent is
    // required whenever attaching is asked for.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChosePersonBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the lookup, so a break leaves id naming the missing
    // view; if back is found but backText is not, the message names backText's resource.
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

      id = R.id.expand_list_view_1;
      ExpandableListView expandListView1 = ViewBindings.findChildViewById(rootView, id);
      if (expandListView1 == null) {
        break missingId;
      }

      id = R.id.go;
      TextView go = ViewBindings.findChildViewById(rootView, id);
      if (go == null) {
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

      // The cast requires the layout root to be a LinearLayout; any other root type makes this
      // line throw ClassCastException.
      return new ActivityChosePersonBinding((LinearLayout) rootView, back, backText,
          expandListView1, go, title, titleSendNoticeLayout);
    }
    // getResourceName gives the full package:type/entry name of the failing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
