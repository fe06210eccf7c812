/*
 * Wraps the take-photo layout's view tree in one object that holds typed references to nine named
 * child views, so callers can reach them without looking each one up. A caller either uses one of
 * the two inflate overloads, which build the tree and pass it to bind, or calls bind on a tree it
 * already has. bind looks up each child id in a fixed order and builds the object only when every
 * lookup succeeds. Otherwise it throws, naming the first id that was not found. All references are
 * final, so they stay fixed for the life of the object.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrimex.image.beauty.WSXMHCameraPreview;
import com.alrimex.image.beauty.WSXMHFocusView;
import com.alrimex.image.beauty.WSXMHReferenceLine;
import com.draralor.rrt.R;

public final class WsxmhActivityTakePhoteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnAlbum;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView btnFlash;

  @NonNull
  public final ImageView btnShutter;

  @NonNull
  public final WSXMHCameraPreview cameraPreview;

  @NonNull
  public final TextView hint;

  @NonNull
  public final RelativeLayout takePhotoLayout;

  @NonNull
  public final WSXMHFocusView viewFocus;

  @NonNull
  public final WSXMHReferenceLine viewLines;

  /**
   * Private: instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private WsxmhActivityTakePhoteBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnAlbum, @NonNull ImageView btnClose, @NonNull ImageView btnFlash,
      @NonNull ImageView btnShutter, @NonNull WSXMHCameraPreview cameraPreview,
      @NonNull TextView hint, @NonNull RelativeLayout takePhotoLayout,
      @NonNull WSXMHFocusView viewFocus, @NonNull WSXMHReferenceLine viewLines) {
    this.rootView = rootView;
    this.btnAlbum = btnAlbum;
    this.btnClose = btnClose;
    this.btnFlash = btnFlash;
    this.btnShutter = btnShutter;
    this.cameraPreview = cameraPreview;
    this.hint = hint;
    this.takePhotoLayout = takePhotoLayout;
    this.viewFocus = viewFocus;
    this.viewLines = viewLines;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view that was given to bind, typed as the RelativeLayout it was cast to
    // there.
    return rootView;
  }

  @NonNull
  public static WsxmhActivityTakePhoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WsxmhActivityTakePhoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the new root itself rather than the parent. The
    // parent still supplies the root's layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.wsxmh_activity_take_phote, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, because addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WsxmhActivityTakePhoteBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // A failed lookup breaks out of this labeled block to the error path after it. Only a run that
    // passes every null check reaches the return.
    missingId: {
      id = R.id.btn_album;
      ImageView btnAlbum = ViewBindings.findChildViewById(rootView, id);
      if (btnAlbum == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_flash;
      ImageView btnFlash = ViewBindings.findChildViewById(rootView, id);
      if (btnFlash == null) {
        break missingId;
      }

      id = R.id.btn_shutter;
      ImageView btnShutter = ViewBindings.findChildViewById(rootView, id);
      if (btnShutter == null) {
        break missingId;
      }

      id = R.id.cameraPreview;
      WSXMHCameraPreview cameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.take_photo_layout;
      RelativeLayout takePhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (takePhotoLayout == null) {
        break missingId;
      }

      id = R.id.view_focus;
      WSXMHFocusView viewFocus = ViewBindings.findChildViewById(rootView, id);
      if (viewFocus == null) {
        break missingId;
      }

      id = R.id.view_lines;
      WSXMHReferenceLine viewLines = ViewBindings.findChildViewById(rootView, id);
      if (viewLines == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout. Any other root type throws
      // ClassCastException here.
      return new WsxmhActivityTakePhoteBinding((RelativeLayout) rootView, btnAlbum, btnClose,
          btnFlash, btnShutter, cameraPreview, hint, takePhotoLayout, viewFocus, viewLines);
    }
    // id still holds the last lookup tried, which is the first one that failed. For example, if
    // btn_flash is absent, the album and close lookups pass, and the message ends with the full
    // resource name, such as package:id/btn_flash.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
