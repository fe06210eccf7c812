/*
 * Inflates the activity_splash layout and holds typed references to its seven id-bearing children,
 * with the RelativeLayout root returned by getRoot. Both inflate overloads end in bind. bind looks
 * up each child in a fixed order and creates the instance only when all seven are found; otherwise
 * it throws, naming the first one that is missing. Every field is final and set once by the
 * private constructor, so an instance can only be obtained through inflate or bind.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draralor.rrt.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar loadingimage;

  @NonNull
  public final ProgressBar progressBackground;

  @NonNull
  public final LinearLayout progressWrapper;

  @NonNull
  public final ImageView splashImage;

  @NonNull
  public final ImageView taoliuliang;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView tvProgress;

  private ActivitySplashBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar loadingimage, @NonNull ProgressBar progressBackground,
      @NonNull LinearLayout progressWrapper, @NonNull ImageView splashImage,
      @NonNull ImageView taoliuliang, @NonNull TextView textView4, @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.loadingimage = loadingimage;
    this.progressBackground = progressBackground;
    this.progressWrapper = progressWrapper;
    this.splashImage = splashImage;
    this.taoliuliang = taoliuliang;
    this.textView4 = textView4;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters from the XML are not applied until the root is
    // added to a container. Use the three-argument form when a parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach set to false. With true, inflate would return the parent instead
    // of the layout root, and bind would then search the wrong view. Here the parent only supplies
    // LayoutParams.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its resource name.
    int id;
    // Each step stores its id before testing, so after a break, id holds the lookup that failed.
    // Lookups run top to bottom: if both loadingimage and tv_progress are absent, only
    // loadingimage is reported.
    missingId: {
      id = R.id.loadingimage;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when rootView is not a ViewGroup.
      ProgressBar loadingimage = ViewBindings.findChildViewById(rootView, id);
      if (loadingimage == null) {
        break missingId;
      }

      id = R.id.progress_background;
      ProgressBar progressBackground = ViewBindings.findChildViewById(rootView, id);
      if (progressBackground == null) {
        break missingId;
      }

      id = R.id.progress_wrapper;
      LinearLayout progressWrapper = ViewBindings.findChildViewById(rootView, id);
      if (progressWrapper == null) {
        break missingId;
      }

      id = R.id.splash_image;
      ImageView splashImage = ViewBindings.findChildViewById(rootView, id);
      if (splashImage == null) {
        break missingId;
      }

      id = R.id.taoliuliang;
      ImageView taoliuliang = ViewBindings.findChildViewById(rootView, id);
      if (taoliuliang == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      // The cast comes after all lookups, so a root of the wrong type is only detected once every
      // child is present.
      return new ActivitySplashBinding((RelativeLayout) rootView, loadingimage, progressBackground,
          progressWrapper, splashImage, taoliuliang, textView4, tvProgress);
    }
    // getResourceName returns the package:type/entry form; a missing tv_progress gives a message
    // ending in id/tv_progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
