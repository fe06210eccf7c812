/*
 * Binds layout activity_photo_show_page_item, a RelativeLayout root around a single PhotoView, to
 * a typed field. The inflate methods produce the view tree, and bind checks that photo_view exists
 * before building the binding.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draralor.rrt.R;

import uk.co.senab.photoview.PhotoView;

public final class ActivityPhotoShowPageItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as PhotoView from the uk.co.senab.photoview library. A view with id photo_view of
   * another class makes bind throw ClassCastException.
   */
  @NonNull
  public final PhotoView photoView;

  private ActivityPhotoShowPageItemBinding(@NonNull RelativeLayout rootView,
      @NonNull PhotoView photoView) {
    this.rootView = rootView;
    this.photoView = photoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoShowPageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a root that is not attached and has no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoShowPageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here even when the caller asked to attach. The addView call below
    // does the attaching and needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_photo_show_page_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoShowPageItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, with id naming it.
    int id;
    missingId: {
      id = R.id.photo_view;
      PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so binding a view of another type throws
      // ClassCastException.
      return new ActivityPhotoShowPageItemBinding((RelativeLayout) rootView, photoView);
    }
    // Only photo_view is checked, so the message always reads "Missing required view with ID:
    // com.draralor.rrt:id/photo_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
