/*
 * Binds the wsxmh_activity_beauty_phote layout, a RelativeLayout root holding twenty required
 * child views: a PhotoView, a nested RelativeLayout, five LinearLayouts, ten ImageViews, a
 * TextView, a WSXMHSegmentView and a VerticalRangeSeekBar. inflate builds the tree, bind resolves
 * every child by id in a fixed order, and the private constructor stores the results in final
 * fields. Lookup order only affects which id an error reports, because bind stops at the first
 * miss. Callers read the public fields directly and use getRoot to attach or display the tree.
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

public final class WsxmhActivityBeautyPhoteBinding implements ViewBinding {
  /**
   * The field is private, so getRoot is the only way to reach it. Its RelativeLayout return type
   * saves callers a cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PhotoView wsxmhBeautyCenterView;

  /**
   * This is a RelativeLayout found by id somewhere beneath the root. It is a separate view from
   * rootView.
   */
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
   * This field and the seek bar below are typed as their own library classes, so callers can use
   * their methods without casting. The layout must declare views of these classes, or bind throws
   * ClassCastException.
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

  @NonNull
  public final VerticalRangeSeekBar wsxmhSeekbarLight;

  /**
   * The constructor is private, so bind is the only caller. Every argument has therefore already
   * been checked against null before it reaches these fields.
   */
  private WsxmhActivityBeautyPhoteBinding(@NonNull RelativeLayout rootView,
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
   * Overrides ViewBinding's View-returning method with the narrower RelativeLayout type, which
   * Java allows as a covariant return.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WsxmhActivityBeautyPhoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout parameters and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WsxmhActivityBeautyPhoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed to the inflater. The parent only provides layout parameters, and
    // attachment happens by hand below, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.wsxmh_activity_beauty_phote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WsxmhActivityBeautyPhoteBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so it remains in scope after a break. It always
    // holds the id whose lookup just failed.
    int id;
    missingId: {
      id = R.id.wsxmh_beautyCenterView;
      // findChildViewById is generic, so its result is cast to PhotoView at this assignment. A
      // view with this id but another type throws ClassCastException instead of breaking out.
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

      // This line is reached only when all twenty lookups returned non-null. The RelativeLayout
      // cast requires the layout's root to be of that type.
      return new WsxmhActivityBeautyPhoteBinding((RelativeLayout) rootView, wsxmhBeautyCenterView,
          wsxmhBeautyLayout, wsxmhBeautyOuterView, wsxmhBrushArea, wsxmhBrushLarge,
          wsxmhBrushNormal, wsxmhBrushSmall, wsxmhBtnClose, wsxmhBtnEraser, wsxmhBtnLight,
          wsxmhBtnOk, wsxmhBtnRemoveRed, wsxmhBtnRemoveRedParent, wsxmhClean,
          wsxmhColorSegmentview, wsxmhLightArea, wsxmhPlaceholderArea, wsxmhQuit, wsxmhQuitText,
          wsxmhSeekbarLight);
    }
    // Example: if wsxmh_btn_eraser is absent, the first eight lookups succeed, id holds
    // R.id.wsxmh_btn_eraser, and the remaining eleven lookups never run. getResourceName turns the
    // id into its full package:type/entry name, which is appended to the message of the
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
