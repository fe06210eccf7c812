/*
 * Binds the ten child views of the wsxmh_activity_crop_phote layout, among them a CropImageView
 * from the edmodo cropper library, to final public fields. inflate inflates the layout, may add it
 * to a parent, and hands the root to bind. bind finds each child by id, throws a
 * NullPointerException naming the first one it cannot find, and otherwise builds the binding
 * through the private constructor. Every field of a returned binding is therefore non-null, and
 * the root must be a RelativeLayout.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.theartofdev.edmodo.cropper.CropImageView;
import com.draralor.rrt.R;

public final class WsxmhActivityCropPhoteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field has the same name as its type; in an expression inside this class, CropImageView
   * resolves to this field and not to the class, so the class's static members would have to be
   * reached through its qualified name.
   */
  @NonNull
  public final CropImageView CropImageView;

  @NonNull
  public final ImageView btnClosecropper;

  @NonNull
  public final ImageView btnCorrect;

  @NonNull
  public final ImageView btnStartcropper;

  @NonNull
  public final ImageView btnTurn;

  @NonNull
  public final LinearLayout cropOuterView;

  @NonNull
  public final RelativeLayout cropperLayout;

  @NonNull
  public final TextView wsxmhNoticeText;

  @NonNull
  public final ImageView wsxmhReturn;

  @NonNull
  public final TextView wsxmhReturnText;

  /**
   * Only bind calls this, after all lookups succeed; four ImageView parameters sit in a row, so
   * swapped arguments would still compile, and the order must match the call at the end of bind.
   */
  private WsxmhActivityCropPhoteBinding(@NonNull RelativeLayout rootView,
      @NonNull CropImageView CropImageView, @NonNull ImageView btnClosecropper,
      @NonNull ImageView btnCorrect, @NonNull ImageView btnStartcropper,
      @NonNull ImageView btnTurn, @NonNull LinearLayout cropOuterView,
      @NonNull RelativeLayout cropperLayout, @NonNull TextView wsxmhNoticeText,
      @NonNull ImageView wsxmhReturn, @NonNull TextView wsxmhReturnText) {
    this.rootView = rootView;
    this.CropImageView = CropImageView;
    this.btnClosecropper = btnClosecropper;
    this.btnCorrect = btnCorrect;
    this.btnStartcropper = btnStartcropper;
    this.btnTurn = btnTurn;
    this.cropOuterView = cropOuterView;
    this.cropperLayout = cropperLayout;
    this.wsxmhNoticeText = wsxmhNoticeText;
    this.wsxmhReturn = wsxmhReturn;
    this.wsxmhReturnText = wsxmhReturnText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WsxmhActivityCropPhoteBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_* attributes get no LayoutParams and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WsxmhActivityCropPhoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout's own root for bind; the parent only
    // supplies LayoutParams, and adding the root to it happens below.
    View root = inflater.inflate(R.layout.wsxmh_activity_crop_phote, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WsxmhActivityCropPhoteBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // For example, if btn_turn is absent, the lookups from CropImageView through btn_startcropper
    // have succeeded, the break leaves id holding R.id.btn_turn, and cropOuterView and the later
    // ids are never searched.
    missingId: {
      id = R.id.CropImageView;
      CropImageView CropImageView = ViewBindings.findChildViewById(rootView, id);
      if (CropImageView == null) {
        break missingId;
      }

      id = R.id.btn_closecropper;
      ImageView btnClosecropper = ViewBindings.findChildViewById(rootView, id);
      if (btnClosecropper == null) {
        break missingId;
      }

      id = R.id.btn_correct;
      ImageView btnCorrect = ViewBindings.findChildViewById(rootView, id);
      if (btnCorrect == null) {
        break missingId;
      }

      id = R.id.btn_startcropper;
      ImageView btnStartcropper = ViewBindings.findChildViewById(rootView, id);
      if (btnStartcropper == null) {
        break missingId;
      }

      id = R.id.btn_turn;
      ImageView btnTurn = ViewBindings.findChildViewById(rootView, id);
      if (btnTurn == null) {
        break missingId;
      }

      id = R.id.cropOuterView;
      LinearLayout cropOuterView = ViewBindings.findChildViewById(rootView, id);
      if (cropOuterView == null) {
        break missingId;
      }

      id = R.id.cropper_layout;
      RelativeLayout cropperLayout = ViewBindings.findChildViewById(rootView, id);
      if (cropperLayout == null) {
        break missingId;
      }

      id = R.id.wsxmh_notice_text;
      TextView wsxmhNoticeText = ViewBindings.findChildViewById(rootView, id);
      if (wsxmhNoticeText == null) {
        break missingId;
      }

      id = R.id.wsxmh_return;
      ImageView wsxmhReturn = ViewBindings.findChildViewById(rootView, id);
      if (wsxmhReturn == null) {
        break missingId;
      }

      id = R.id.wsxmh_return_text;
      TextView wsxmhReturnText = ViewBindings.findChildViewById(rootView, id);
      if (wsxmhReturnText == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the cast throws ClassCastException if the root
      // is not a RelativeLayout.
      return new WsxmhActivityCropPhoteBinding((RelativeLayout) rootView, CropImageView,
          btnClosecropper, btnCorrect, btnStartcropper, btnTurn, cropOuterView, cropperLayout,
          wsxmhNoticeText, wsxmhReturn, wsxmhReturnText);
    }
    // Turns the int id into its full resource name for the message; the NullPointerException below
    // is not caught here, so no partial binding is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
