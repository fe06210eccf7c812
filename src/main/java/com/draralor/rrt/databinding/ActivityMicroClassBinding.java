/*
 * Binds the micro class screen layout, whose root is a LinearLayout holding ten required views:
 * six CustomClassVideoView instances, one Banner and three TextViews. The inflate methods build
 * the tree and delegate to bind, which resolves each id in declaration order and builds the
 * instance only if all ten are found. The first missing id ends the lookup and is reported through
 * a NullPointerException.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draralor.rrt.R;
import com.draralor.rrt.widget.CustomClassVideoView;
import com.youth.banner.Banner;

public final class ActivityMicroClassBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; bind casts the incoming view to LinearLayout to fill it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field holds a view that bind found; none is null once the object exists.
   */
  @NonNull
  public final CustomClassVideoView ccvNewNode1;

  @NonNull
  public final CustomClassVideoView ccvNewNode2;

  @NonNull
  public final CustomClassVideoView ccvNewNode3;

  @NonNull
  public final CustomClassVideoView ccvTjNode1;

  @NonNull
  public final CustomClassVideoView ccvTjNode2;

  @NonNull
  public final CustomClassVideoView ccvTjNode3;

  /**
   * Banner comes from the com.youth.banner library; this field only stores the instance found
   * under R.id.class_banner.
   */
  @NonNull
  public final Banner classBanner;

  @NonNull
  public final TextView tvGengduoRemen;

  @NonNull
  public final TextView tvNewLoadMore;

  @NonNull
  public final TextView tvNewUpMore;

  /**
   * Private, so instances come only from bind after every view has passed its null check.
   */
  private ActivityMicroClassBinding(@NonNull LinearLayout rootView,
      @NonNull CustomClassVideoView ccvNewNode1, @NonNull CustomClassVideoView ccvNewNode2,
      @NonNull CustomClassVideoView ccvNewNode3, @NonNull CustomClassVideoView ccvTjNode1,
      @NonNull CustomClassVideoView ccvTjNode2, @NonNull CustomClassVideoView ccvTjNode3,
      @NonNull Banner classBanner, @NonNull TextView tvGengduoRemen, @NonNull TextView tvNewLoadMore,
      @NonNull TextView tvNewUpMore) {
    this.rootView = rootView;
    this.ccvNewNode1 = ccvNewNode1;
    this.ccvNewNode2 = ccvNewNode2;
    this.ccvNewNode3 = ccvNewNode3;
    this.ccvTjNode1 = ccvTjNode1;
    this.ccvTjNode2 = ccvTjNode2;
    this.ccvTjNode3 = ccvTjNode3;
    this.classBanner = classBanner;
    this.tvGengduoRemen = tvGengduoRemen;
    this.tvNewLoadMore = tvNewLoadMore;
    this.tvNewUpMore = tvNewUpMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflating with a null parent and no attaching.
   */
  @NonNull
  public static ActivityMicroClassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because addView is then called on it directly.
   */
  @NonNull
  public static ActivityMicroClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value; attaching, if requested, happens
    // in the next step.
    View root = inflater.inflate(R.layout.activity_micro_class, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The given view must be the LinearLayout root of this layout; any other view type makes the
   * final cast throw.
   */
  @NonNull
  public static ActivityMicroClassBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if the three ccv_new_node views and ccv_tj_node1 are found but ccv_tj_node2 is not,
    // id equals R.id.ccv_tj_node2 at the break, and the banner and text views are never looked up.
    missingId: {
      id = R.id.ccv_new_node1;
      CustomClassVideoView ccvNewNode1 = ViewBindings.findChildViewById(rootView, id);
      if (ccvNewNode1 == null) {
        break missingId;
      }

      id = R.id.ccv_new_node2;
      CustomClassVideoView ccvNewNode2 = ViewBindings.findChildViewById(rootView, id);
      if (ccvNewNode2 == null) {
        break missingId;
      }

      id = R.id.ccv_new_node3;
      CustomClassVideoView ccvNewNode3 = ViewBindings.findChildViewById(rootView, id);
      if (ccvNewNode3 == null) {
        break missingId;
      }

      id = R.id.ccv_tj_node1;
      CustomClassVideoView ccvTjNode1 = ViewBindings.findChildViewById(rootView, id);
      if (ccvTjNode1 == null) {
        break missingId;
      }

      id = R.id.ccv_tj_node2;
      CustomClassVideoView ccvTjNode2 = ViewBindings.findChildViewById(rootView, id);
      if (ccvTjNode2 == null) {
        break missingId;
      }

      id = R.id.ccv_tj_node3;
      CustomClassVideoView ccvTjNode3 = ViewBindings.findChildViewById(rootView, id);
      if (ccvTjNode3 == null) {
        break missingId;
      }

      id = R.id.class_banner;
      Banner classBanner = ViewBindings.findChildViewById(rootView, id);
      if (classBanner == null) {
        break missingId;
      }

      id = R.id.tv_gengduo_remen;
      TextView tvGengduoRemen = ViewBindings.findChildViewById(rootView, id);
      if (tvGengduoRemen == null) {
        break missingId;
      }

      id = R.id.tv_new_load_more;
      TextView tvNewLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (tvNewLoadMore == null) {
        break missingId;
      }

      id = R.id.tv_new_up_more;
      TextView tvNewUpMore = ViewBindings.findChildViewById(rootView, id);
      if (tvNewUpMore == null) {
        break missingId;
      }

      // Runs only when all ten lookups returned views; the cast to LinearLayout throws
      // ClassCastException for any other root type.
      return new ActivityMicroClassBinding((LinearLayout) rootView, ccvNewNode1, ccvNewNode2,
          ccvNewNode3, ccvTjNode1, ccvTjNode2, ccvTjNode3, classBanner, tvGengduoRemen,
          tvNewLoadMore, tvNewUpMore);
    }
    // Turns the numeric id of the first missing view into its package:id/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
