/*
 * Binds the portrait take-photo layout to an object with typed references to the same nine child
 * views under the same ids, so code written against one take-photo binding reads the same against
 * this one. Either inflate overload builds the tree from the portrait layout resource and hands it
 * to bind, or a caller passes an existing tree to bind directly. bind checks the children in order
 * and builds the object only if all nine exist. It throws on the first one that is missing, and
 * after construction the references never change.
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

public final class WsxmhActivityTakePhotePortraitBinding implements ViewBinding {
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
   * Private, so construction always goes through bind and its null checks.
   */
  private WsxmhActivityTakePhotePortraitBinding(@NonNull RelativeLayout rootView,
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
    // Gives back the root that bind cast to RelativeLayout, which is the view passed in.
    return rootView;
  }

  @NonNull
  public static WsxmhActivityTakePhotePortraitBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is unattached and has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WsxmhActivityTakePhotePortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here so that the inflater returns the root rather than the
    // container. The parent is still used to build layout params.
    View root = inflater.inflate(R.layout.wsxmh_activity_take_phote_portrait, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WsxmhActivityTakePhotePortraitBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // Breaking out of this labeled block skips the return and goes to the exception path. id then
    // names the lookup that failed.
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

      // Throws ClassCastException if the layout's root is not a RelativeLayout.
      return new WsxmhActivityTakePhotePortraitBinding((RelativeLayout) rootView, btnAlbum, btnClose,
          btnFlash, btnShutter, cameraPreview, hint, takePhotoLayout, viewFocus, viewLines);
    }
    // For example, if view_focus is missing, the seven earlier lookups succeed, id is left as
    // R.id.view_focus, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
