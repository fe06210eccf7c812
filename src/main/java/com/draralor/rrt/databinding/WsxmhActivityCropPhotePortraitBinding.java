/*
 * Binds the twelve child views of the wsxmh_activity_crop_phote_portrait layout to final public
 * fields. It requires the same ten ids as WsxmhActivityCropPhoteBinding plus cropTopHeader and
 * cropBottomFooter, so a tree built from the other layout fails bind here. The flow runs from
 * inflate, with an optional manual addView, into bind, which finds each child by id. bind throws a
 * NullPointerException naming the first missing one, or passes all of them to the private
 * constructor. Every field of a returned binding is non-null, and the root must be a
 * RelativeLayout.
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

public final class WsxmhActivityCropPhotePortraitBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like the field of the same name in the other crop binding, this field hides its type name in
   * expressions within this class.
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

  /**
   * One of the two LinearLayouts that only this portrait binding requires; bind throws if
   * R.id.cropBottomFooter is absent from the tree.
   */
  @NonNull
  public final LinearLayout cropBottomFooter;

  @NonNull
  public final LinearLayout cropOuterView;

  @NonNull
  public final LinearLayout cropTopHeader;

  @NonNull
  public final RelativeLayout cropperLayout;

  @NonNull
  public final TextView wsxmhNoticeText;

  @NonNull
  public final ImageView wsxmhReturn;

  @NonNull
  public final TextView wsxmhReturnText;

  /**
   * Only bind calls this; the runs of same-typed parameters, four ImageViews and then three
   * LinearLayouts, would accept swapped arguments without a compile error, so the order must match
   * the call at the end of bind.
   */
  private WsxmhActivityCropPhotePortraitBinding(@NonNull RelativeLayout rootView,
      @NonNull CropImageView CropImageView, @NonNull ImageView btnClosecropper,
      @NonNull ImageView btnCorrect, @NonNull ImageView btnStartcropper,
      @NonNull ImageView btnTurn, @NonNull LinearLayout cropBottomFooter,
      @NonNull LinearLayout cropOuterView, @NonNull LinearLayout cropTopHeader,
      @NonNull RelativeLayout cropperLayout, @NonNull TextView wsxmhNoticeText,
      @NonNull ImageView wsxmhReturn, @NonNull TextView wsxmhReturnText) {
    this.rootView = rootView;
    this.CropImageView = CropImageView;
    this.btnClosecropper = btnClosecropper;
    this.btnCorrect = btnCorrect;
    this.btnStartcropper = btnStartcropper;
    this.btnTurn = btnTurn;
    this.cropBottomFooter = cropBottomFooter;
    this.cropOuterView = cropOuterView;
    this.cropTopHeader = cropTopHeader;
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
  public static WsxmhActivityCropPhotePortraitBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_* attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WsxmhActivityCropPhotePortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the portrait layout's root, which bind needs;
    // attaching, if asked for, is done by hand below.
    View root = inflater.inflate(R.layout.wsxmh_activity_crop_phote_portrait, parent, false);
    // parent must not be null when attachToParent is true; the root is added before bind checks
    // its children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WsxmhActivityCropPhotePortraitBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // The order of lookups decides which id is reported; for example, if cropTopHeader and
    // wsxmh_return are both absent, id holds R.id.cropTopHeader at the break, so that name appears
    // in the message.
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

      id = R.id.cropBottomFooter;
      LinearLayout cropBottomFooter = ViewBindings.findChildViewById(rootView, id);
      if (cropBottomFooter == null) {
        break missingId;
      }

      id = R.id.cropOuterView;
      LinearLayout cropOuterView = ViewBindings.findChildViewById(rootView, id);
      if (cropOuterView == null) {
        break missingId;
      }

      id = R.id.cropTopHeader;
      LinearLayout cropTopHeader = ViewBindings.findChildViewById(rootView, id);
      if (cropTopHeader == null) {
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

      // Reached only after all twelve lookups succeed; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new WsxmhActivityCropPhotePortraitBinding((RelativeLayout) rootView, CropImageView,
          btnClosecropper, btnCorrect, btnStartcropper, btnTurn, cropBottomFooter, cropOuterView,
          cropTopHeader, cropperLayout, wsxmhNoticeText, wsxmhReturn, wsxmhReturnText);
    }
    // getResourceName gives the full resource name for the message and throws
    // Resources.NotFoundException for an id these resources do not know; no partial binding leaves
    // this method.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
