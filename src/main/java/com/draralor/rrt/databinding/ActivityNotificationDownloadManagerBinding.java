/*
 * Binds the four required views of the activity_notification_download_manager layout, three
 * Buttons and a TextView, to final fields. inflate builds the tree and passes its root to bind.
 * bind returns an instance only when all four ids resolve and otherwise throws, naming the first
 * one missing.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draralor.rrt.R;

public final class ActivityNotificationDownloadManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from the bt_cancle id; the field name follows that id.
   */
  @NonNull
  public final Button btCancle;

  @NonNull
  public final Button btPause;

  @NonNull
  public final Button btStart;

  @NonNull
  public final TextView textView1;

  private ActivityNotificationDownloadManagerBinding(@NonNull LinearLayout rootView,
      @NonNull Button btCancle, @NonNull Button btPause, @NonNull Button btStart,
      @NonNull TextView textView1) {
    this.rootView = rootView;
    this.btCancle = btCancle;
    this.btPause = btPause;
    this.btStart = btStart;
    this.textView1 = textView1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationDownloadManagerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationDownloadManagerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView call below, which runs only when attachToParent is true
    // and then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_notification_download_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationDownloadManagerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    // Search order is bt_cancle, bt_pause, bt_start, textView1; id keeps the last one tried, so a
    // layout lacking both bt_start and textView1 reports bt_start.
    missingId: {
      id = R.id.bt_cancle;
      Button btCancle = ViewBindings.findChildViewById(rootView, id);
      if (btCancle == null) {
        break missingId;
      }

      id = R.id.bt_pause;
      Button btPause = ViewBindings.findChildViewById(rootView, id);
      if (btPause == null) {
        break missingId;
      }

      id = R.id.bt_start;
      Button btStart = ViewBindings.findChildViewById(rootView, id);
      if (btStart == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      // Reached only with all four views present; the root must be a LinearLayout for this cast to
      // succeed.
      return new ActivityNotificationDownloadManagerBinding((LinearLayout) rootView, btCancle,
          btPause, btStart, textView1);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
