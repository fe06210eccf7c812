/*
 * Binds the notification_download layout: a LinearLayout root holding a ProgressBar and two
 * TextViews. inflate creates the tree and hands its root to bind. bind resolves the three ids in a
 * fixed order, progress bar first. It either builds an instance whose final fields all refer to
 * found views, or throws, naming the first id that was missing.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draralor.rrt.R;

public final class NotificationDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar nProgress;

  @NonNull
  public final TextView nText;

  @NonNull
  public final TextView nTitle;

  private NotificationDownloadBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar nProgress, @NonNull TextView nText, @NonNull TextView nTitle) {
    this.rootView = rootView;
    this.nProgress = nProgress;
    this.nText = nText;
    this.nTitle = nTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root. parent, when given, only supplies
    // layout params unless attachToParent triggers the addView below.
    View root = inflater.inflate(R.layout.notification_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationDownloadBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so the error can name it.
    int id;
    missingId: {
      // The lookup searches the root's descendants, not the root itself.
      id = R.id.n_progress;
      ProgressBar nProgress = ViewBindings.findChildViewById(rootView, id);
      if (nProgress == null) {
        break missingId;
      }

      id = R.id.n_text;
      TextView nText = ViewBindings.findChildViewById(rootView, id);
      if (nText == null) {
        break missingId;
      }

      id = R.id.n_title;
      TextView nTitle = ViewBindings.findChildViewById(rootView, id);
      if (nTitle == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The root must be a LinearLayout or the cast
      // throws.
      return new NotificationDownloadBinding((LinearLayout) rootView, nProgress, nText, nTitle);
    }
    // id is the one whose lookup failed; for example, if n_progress is found but n_text is not,
    // the message names n_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
