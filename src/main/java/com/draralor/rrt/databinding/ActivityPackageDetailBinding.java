/*
 * Binds the eight views of layout activity_package_detail to typed final fields under a
 * LinearLayout root. Both inflate methods turn the layout into a view tree and always route
 * through bind. bind fetches the views by id in declaration order: three RelativeLayouts, a
 * GridView, a Button, a TextView and two ImageButtons. It builds the binding only when none is
 * missing. The first id whose lookup fails is turned into its resource name and thrown inside a
 * NullPointerException, so later ids are not checked.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draralor.rrt.R;

public final class ActivityPackageDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names follow the layout ids in camel case, so id Layout_1 becomes Layout1 and Layout_2
   * becomes Layout2.
   */
  @NonNull
  public final RelativeLayout Layout1;

  @NonNull
  public final RelativeLayout Layout2;

  @NonNull
  public final RelativeLayout detailLayout;

  @NonNull
  public final GridView packageInfo;

  @NonNull
  public final Button packageTrue;

  @NonNull
  public final TextView titleBuy;

  @NonNull
  public final ImageButton userPhoto;

  @NonNull
  public final ImageButton userPhoto2;

  /**
   * Private, so instances come only from bind, which guarantees that every argument is a found,
   * non-null view.
   */
  private ActivityPackageDetailBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout Layout1, @NonNull RelativeLayout Layout2,
      @NonNull RelativeLayout detailLayout, @NonNull GridView packageInfo,
      @NonNull Button packageTrue, @NonNull TextView titleBuy, @NonNull ImageButton userPhoto,
      @NonNull ImageButton userPhoto2) {
    this.rootView = rootView;
    this.Layout1 = Layout1;
    this.Layout2 = Layout2;
    this.detailLayout = detailLayout;
    this.packageInfo = packageInfo;
    this.packageTrue = packageTrue;
    this.titleBuy = titleBuy;
    this.userPhoto = userPhoto;
    this.userPhoto2 = userPhoto2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPackageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container and is not
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPackageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout parameters. The view is added in the step
    // below, which calls addView on parent and so needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_package_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPackageDetailBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, with id naming it.
    int id;
    missingId: {
      // Checks run in this order; if both Layout_1 and package_info are absent, only Layout_1 is
      // reported.
      id = R.id.Layout_1;
      RelativeLayout Layout1 = ViewBindings.findChildViewById(rootView, id);
      if (Layout1 == null) {
        break missingId;
      }

      id = R.id.Layout_2;
      RelativeLayout Layout2 = ViewBindings.findChildViewById(rootView, id);
      if (Layout2 == null) {
        break missingId;
      }

      id = R.id.detail_layout;
      RelativeLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = R.id.package_info;
      GridView packageInfo = ViewBindings.findChildViewById(rootView, id);
      if (packageInfo == null) {
        break missingId;
      }

      id = R.id.package_true;
      Button packageTrue = ViewBindings.findChildViewById(rootView, id);
      if (packageTrue == null) {
        break missingId;
      }

      id = R.id.title_buy;
      TextView titleBuy = ViewBindings.findChildViewById(rootView, id);
      if (titleBuy == null) {
        break missingId;
      }

      id = R.id.user_photo;
      ImageButton userPhoto = ViewBindings.findChildViewById(rootView, id);
      if (userPhoto == null) {
        break missingId;
      }

      id = R.id.user_photo2;
      // user_photo2 is checked last, so reaching the constructor means all eight lookups
      // succeeded.
      ImageButton userPhoto2 = ViewBindings.findChildViewById(rootView, id);
      if (userPhoto2 == null) {
        break missingId;
      }

      return new ActivityPackageDetailBinding((LinearLayout) rootView, Layout1, Layout2,
          detailLayout, packageInfo, packageTrue, titleBuy, userPhoto, userPhoto2);
    }
    // getResourceName gives the full name, e.g. "com.draralor.rrt:id/user_photo2", so the error shows
    // which id the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
