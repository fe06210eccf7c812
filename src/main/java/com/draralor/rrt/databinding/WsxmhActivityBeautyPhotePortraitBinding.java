/*
 * Binds the views of the wsxmh_activity_beauty_phote_portrait layout to typed, final public fields
 * so callers need no lookups of their own. A caller gets an instance from one of the inflate
 * methods or by calling bind on a tree that is already inflated. Both inflate methods end in bind,
 * and bind is the only caller of the private constructor. bind looks up twenty-two child views by
 * id and throws a NullPointerException naming the first id it cannot find, so every public field
 * of a returned binding is non-null. The layout root must be a RelativeLayout, which getRoot hands
 * back.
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

import com.alrimex.image.beauty.WSXMHSegmentView;
import com.alrimex.image.beauty.photoview.PhotoView;
import com.jaygoo.widget.VerticalRangeSeekBar;
import com.draralor.rrt.R;

public final class WsxmhActivityBeautyPhotePortraitBinding implements ViewBinding {
  /**
   * The view that was passed to bind, exposed only through getRoot; bind casts it to
   * RelativeLayout, so a root of any other type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found under the root by R.id.beautyBottomFooter; like every public field here it is non-null
   * once bind returns, because bind throws rather than store a missing view.
   */
  @NonNull
  public final LinearLayout beautyBottomFooter;

  @NonNull
  public final LinearLayout beautyTopHeader;

  /**
   * The lookup result is assigned to a PhotoView, so the element with this id must be that class
   * or a subclass; any other type fails with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final PhotoView wsxmhBeautyCenterView;

  @NonNull
  public final RelativeLayout wsxmhBeautyLayout;

  @NonNull
  public final LinearLayout wsxmhBeautyOuterView;

  @NonNull
  public final LinearLayout wsxmhBrushArea;

  @NonNull
  public final ImageView wsxmhBrushLarge;

  @NonNull
  public final ImageView wsxmhBrushNormal;

  @NonNull
  public final ImageView wsxmhBrushSmall;

  @NonNull
  public final ImageView wsxmhBtnClose;

  @NonNull
  public final ImageView wsxmhBtnEraser;

  @NonNull
  public final ImageView wsxmhBtnLight;

  @NonNull
  public final ImageView wsxmhBtnOk;

  @NonNull
  public final ImageView wsxmhBtnRemoveRed;

  @NonNull
  public final LinearLayout wsxmhBtnRemoveRedParent;

  @NonNull
  public final ImageView wsxmhClean;

  /**
   * Same typing rule as the other fields: the element under R.id.wsxmh_color_segmentview must be a
   * WSXMHSegmentView.
   */
  @NonNull
  public final WSXMHSegmentView wsxmhColorSegmentview;

  @NonNull
  public final LinearLayout wsxmhLightArea;

  @NonNull
  public final LinearLayout wsxmhPlaceholderArea;

  @NonNull
  public final ImageView wsxmhQuit;

  @NonNull
  public final TextView wsxmhQuitText;

  /**
   * Typed as the VerticalRangeSeekBar from the jaygoo widget library; the view under
   * R.id.wsxmh_seekbar_light must be that class.
   */
  @NonNull
  public final VerticalRangeSeekBar wsxmhSeekbarLight;

  /**
   * Only bind calls this, and only after every lookup has succeeded; many parameters share the
   * type ImageView or LinearLayout, so swapped arguments would still compile, and the order must
   * match the call at the end of bind.
   */
  private WsxmhActivityBeautyPhotePortraitBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout beautyBottomFooter, @NonNull LinearLayout beautyTopHeader,
      @NonNull PhotoView wsxmhBeautyCenterView, @NonNull RelativeLayout wsxmhBeautyLayout,
      @NonNull LinearLayout wsxmhBeautyOuterView, @NonNull LinearLayout wsxmhBrushArea,
      @NonNull ImageView wsxmhBrushLarge, @NonNull ImageView wsxmhBrushNormal,
      @NonNull ImageView wsxmhBrushSmall, @NonNull ImageView wsxmhBtnClose,
      @NonNull ImageView wsxmhBtnEraser, @NonNull ImageView wsxmhBtnLight,
      @NonNull ImageView wsxmhBtnOk, @NonNull ImageView wsxmhBtnRemoveRed,
      @NonNull LinearLayout wsxmhBtnRemoveRedParent, @NonNull ImageView wsxmhClean,
      @NonNull WSXMHSegmentView wsxmhColorSegmentview, @NonNull LinearLayout wsxmhLightArea,
      @NonNull LinearLayout wsxmhPlaceholderArea, @NonNull ImageView wsxmhQuit,
      @NonNull TextView wsxmhQuitText, @NonNull VerticalRangeSeekBar wsxmhSeekbarLight) {
    this.rootView = rootView;
    this.beautyBottomFooter = beautyBottomFooter;
    this.beautyTopHeader = beautyTopHeader;
    this.wsxmhBeautyCenterView = wsxmhBeautyCenterView;
    this.wsxmhBeautyLayout = wsxmhBeautyLayout;
    this.wsxmhBeautyOuterView = wsxmhBeautyOuterView;
    this.wsxmhBrushArea = wsxmhBrushArea;
    this.wsxmhBrushLarge = wsxmhBrushLarge;
    this.wsxmhBrushNormal = wsxmhBrushNormal;
    this.wsxmhBrushSmall = wsxmhBrushSmall;
    this.wsxmhBtnClose = wsxmhBtnClose;
    this.wsxmhBtnEraser = wsxmhBtnEraser;
    this.wsxmhBtnLight = wsxmhBtnLight;
    this.wsxmhBtnOk = wsxmhBtnOk;
    this.wsxmhBtnRemoveRed = wsxmhBtnRemoveRed;
    this.wsxmhBtnRemoveRedParent = wsxmhBtnRemoveRedParent;
    this.wsxmhClean = wsxmhClean;
    this.wsxmhColorSegmentview = wsxmhColorSegmentview;
    this.wsxmhLightArea = wsxmhLightArea;
    this.wsxmhPlaceholderArea = wsxmhPlaceholderArea;
    this.wsxmhQuit = wsxmhQuit;
    this.wsxmhQuitText = wsxmhQuitText;
    this.wsxmhSeekbarLight = wsxmhSeekbarLight;
  }

  /**
   * Returns the same object bind received, typed as RelativeLayout so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WsxmhActivityBeautyPhotePortraitBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build LayoutParams from, so the root's
    // layout_* attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WsxmhActivityBeautyPhotePortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only turns the root's layout_* attributes into matching
    // LayoutParams; attachToRoot is false so the call returns the layout root itself, which bind
    // needs, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.wsxmh_activity_beauty_phote_portrait, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly; with false a null parent is accepted.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so if a view is missing the root has already been
    // added to the parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static WsxmhActivityBeautyPhotePortraitBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // A break leaves this labeled block and skips the return, so control reaches the throw below
    // with id still set to the lookup that failed; the block can only finish normally through its
    // return.
    missingId: {
      id = R.id.beautyBottomFooter;
      LinearLayout beautyBottomFooter = ViewBindings.findChildViewById(rootView, id);
      if (beautyBottomFooter == null) {
        break missingId;
      }

      id = R.id.beautyTopHeader;
      LinearLayout beautyTopHeader = ViewBindings.findChildViewById(rootView, id);
      if (beautyTopHeader == null) {
        break missingId;
      }

      id = R.id.wsxmh_beautyCenterView;
      PhotoView wsxmhBeautyCenterView = ViewBindings.findChildViewById(rootView, id);
      if (wsxmhBeautyCenterView == null) {
        break missingId;
      }

      id = R.id.wsxmh_beauty_layout;
      RelativeLayout wsxmhBeautyLayout = ViewBindings.findChildViewById(rootView, id);
      if (wsxmhBeautyLayout == null) {
        break missingId;
      }

      id = R.id.wsxmh_beautyOuterView;
      LinearLayout wsxmhBeautyOuterView = ViewBindings.findChildViewById(rootView, id);
      if (wsxmhBeautyOuterView == null) {
        break missingId;
      }

      id = R.id.wsxmh_brush_area;
      LinearLayout wsxmhBrushArea = ViewBindings.findChildViewById(rootView, id);
      if (wsxmhBrushArea == null) {
        break missingId;
      }

      id = R.id.wsxmh_brush_large;
      ImageView wsxmhBrushLarge = ViewBindings.findChildViewById(rootView, id);
      if (wsxmhBrushLarge == null) {
        break missingId;
      }

      id = R.id.wsxmh_brush_normal;
      ImageView wsxmhBrushNormal = ViewBindings.findChildViewById(rootView, id);
      if (wsxmhBrushNormal == null) {
        break missingId;
      }

      id = R.id.wsxmh_brush_small;
      ImageView wsxmhBrushSmall = ViewBindings.findChildViewById(rootView, id);
      if (wsxmhBrushSmall == null) {
        break missingId;
      }

      id = R.id.wsxmh_btn_close;
      ImageView wsxmhBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (wsxmhBtnClose == null) {
        break missingId;
      }

      id = R.id.wsxmh_btn_eraser;
      ImageView wsxmhBtnEraser = ViewBindings.findChildViewById(rootView, id);
      if (wsxmhBtnEraser == null) {
        break missingId;
      }

      id = R.id.wsxmh_btn_light;
      ImageView wsxmhBtnLight = ViewBindings.findChildViewById(rootView, id);
      if (wsxmhBtnLight == null) {
        break missingId;
      }

      id = R.id.wsxmh_btn_ok;
      ImageView wsxmhBtnOk = ViewBindings.findChildViewById(rootView, id);
      if (wsxmhBtnOk == null) {
        break missingId;
      }

      id = R.id.wsxmh_btn_remove_red;
      ImageView wsxmhBtnRemoveRed = ViewBindings.findChildViewById(rootView, id);
      if (wsxmhBtnRemoveRed == null) {
        break missingId;
      }

      id = R.id.wsxmh_btn_remove_red_parent;
      LinearLayout wsxmhBtnRemoveRedParent = ViewBindings.findChildViewById(rootView, id);
      if (wsxmhBtnRemoveRedParent == null) {
        break missingId;
      }

      id = R.id.wsxmh_clean;
      ImageView wsxmhClean = ViewBindings.findChildViewById(rootView, id);
      if (wsxmhClean == null) {
        break missingId;
      }

      id = R.id.wsxmh_color_segmentview;
      WSXMHSegmentView wsxmhColorSegmentview = ViewBindings.findChildViewById(rootView, id);
      if (wsxmhColorSegmentview == null) {
        break missingId;
      }

      id = R.id.wsxmh_light_area;
      LinearLayout wsxmhLightArea = ViewBindings.findChildViewById(rootView, id);
      if (wsxmhLightArea == null) {
        break missingId;
      }

      id = R.id.wsxmh_placeholder_area;
      LinearLayout wsxmhPlaceholderArea = ViewBindings.findChildViewById(rootView, id);
      if (wsxmhPlaceholderArea == null) {
        break missingId;
      }

      id = R.id.wsxmh_quit;
      ImageView wsxmhQuit = ViewBindings.findChildViewById(rootView, id);
      if (wsxmhQuit == null) {
        break missingId;
      }

      id = R.id.wsxmh_quit_text;
      TextView wsxmhQuitText = ViewBindings.findChildViewById(rootView, id);
      if (wsxmhQuitText == null) {
        break missingId;
      }

      id = R.id.wsxmh_seekbar_light;
      VerticalRangeSeekBar wsxmhSeekbarLight = ViewBindings.findChildViewById(rootView, id);
      if (wsxmhSeekbarLight == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups found a view; the cast to RelativeLayout is the
      // last check, and a root of another type fails here with ClassCastException instead of the
      // missing-view error.
      return new WsxmhActivityBeautyPhotePortraitBinding((RelativeLayout) rootView,
          beautyBottomFooter, beautyTopHeader, wsxmhBeautyCenterView, wsxmhBeautyLayout,
          wsxmhBeautyOuterView, wsxmhBrushArea, wsxmhBrushLarge, wsxmhBrushNormal, wsxmhBrushSmall,
          wsxmhBtnClose, wsxmhBtnEraser, wsxmhBtnLight, wsxmhBtnOk, wsxmhBtnRemoveRed,
          wsxmhBtnRemoveRedParent, wsxmhClean, wsxmhColorSegmentview, wsxmhLightArea,
          wsxmhPlaceholderArea, wsxmhQuit, wsxmhQuitText, wsxmhSeekbarLight);
    }
    // getResourceName turns the int id into its full resource name, such as package:id/entry, so
    // the message names the view instead of a raw number; it throws Resources.NotFoundException if
    // the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is not caught in this class, so it reaches whoever called bind or inflate, and
    // no partly filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
