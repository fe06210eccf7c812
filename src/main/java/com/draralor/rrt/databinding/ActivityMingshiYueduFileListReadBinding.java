/*
 * Binds the two required views of the activity_mingshi_yuedu_file_list_read layout, a media3
 * PlayerView and a WebView, to final fields. inflate builds the tree and hands its root to bind.
 * bind returns only when both views are found and otherwise throws, naming the missing one.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draralor.rrt.R;

public final class ActivityMingshiYueduFileListReadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PlayerView videoplayer;

  @NonNull
  public final WebView wvRead;

  private ActivityMingshiYueduFileListReadBinding(@NonNull LinearLayout rootView,
      @NonNull PlayerView videoplayer, @NonNull WebView wvRead) {
    this.rootView = rootView;
    this.videoplayer = videoplayer;
    this.wvRead = wvRead;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMingshiYueduFileListReadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMingshiYueduFileListReadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching; the explicit addView below runs only for a
    // true flag and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_mingshi_yuedu_file_list_read, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMingshiYueduFileListReadBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    // videoplayer is checked before wv_read, so if both are missing the message names videoplayer.
    missingId: {
      id = R.id.videoplayer;
      PlayerView videoplayer = ViewBindings.findChildViewById(rootView, id);
      if (videoplayer == null) {
        break missingId;
      }

      id = R.id.wv_read;
      WebView wvRead = ViewBindings.findChildViewById(rootView, id);
      if (wvRead == null) {
        break missingId;
      }

      // Both views were found; the root itself must be a LinearLayout or this cast throws.
      return new ActivityMingshiYueduFileListReadBinding((LinearLayout) rootView, videoplayer,
          wvRead);
    }
    // id still holds the value from the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
