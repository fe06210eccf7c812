/*
 * Inflates activity_tongzhi_detail under a LinearLayout root and binds six children, among them a
 * WebView and a ProgressBar. Every inflate path goes through bind. bind checks ll_fujian,
 * micro_h5, progress_bar, time_text, tongzhi_image and tongzhi_title in that order, and throws
 * NullPointerException naming the first one absent. All references are final and set once by the
 * private constructor.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draralor.rrt.R;

public final class ActivityTongzhiDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llFujian;

  /**
   * Only held here; this class applies no WebView settings, so any configuration is left to the
   * caller.
   */
  @NonNull
  public final WebView microH5;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final ImageView tongzhiImage;

  @NonNull
  public final TextView tongzhiTitle;

  private ActivityTongzhiDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llFujian, @NonNull WebView microH5, @NonNull ProgressBar progressBar,
      @NonNull TextView timeText, @NonNull ImageView tongzhiImage,
      @NonNull TextView tongzhiTitle) {
    this.rootView = rootView;
    this.llFujian = llFujian;
    this.microH5 = microH5;
    this.progressBar = progressBar;
    this.timeText = timeText;
    this.tongzhiImage = tongzhiImage;
    this.tongzhiTitle = tongzhiTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTongzhiDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's XML layout parameters take effect only once it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTongzhiDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that inflate returns the layout root rather than the parent; bind
    // needs that root.
    View root = inflater.inflate(R.layout.activity_tongzhi_detail, parent, false);
    // When attaching, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTongzhiDetailBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its resource name.
    int id;
    // Example: if micro_h5 is absent, ll_fujian is found first, id holds R.id.micro_h5 when the
    // break fires, and the message names micro_h5. Later views are never checked.
    missingId: {
      id = R.id.ll_fujian;
      LinearLayout llFujian = ViewBindings.findChildViewById(rootView, id);
      if (llFujian == null) {
        break missingId;
      }

      id = R.id.micro_h5;
      // The result is cast to the declared type at this assignment, so a different view class
      // under this id throws ClassCastException here.
      WebView microH5 = ViewBindings.findChildViewById(rootView, id);
      if (microH5 == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.tongzhi_image;
      ImageView tongzhiImage = ViewBindings.findChildViewById(rootView, id);
      if (tongzhiImage == null) {
        break missingId;
      }

      id = R.id.tongzhi_title;
      TextView tongzhiTitle = ViewBindings.findChildViewById(rootView, id);
      if (tongzhiTitle == null) {
        break missingId;
      }

      // The root cast is unchecked until here; a root that is not a LinearLayout throws
      // ClassCastException only after all six lookups succeed.
      return new ActivityTongzhiDetailBinding((LinearLayout) rootView, llFujian, microH5,
          progressBar, timeText, tongzhiImage, tongzhiTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
