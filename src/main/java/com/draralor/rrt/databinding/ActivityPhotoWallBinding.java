/*
 * Binds the six views of layout activity_photo_wall, under a LinearLayout root, to typed final
 * fields. The views are a RadioGroup with two RadioButtons, a RelativeLayout, a TextView and a
 * NoScrollViewPager. Both inflate methods build the view tree and hand the root to bind. bind
 * looks up each view by id in a fixed order and constructs the binding only if all are found.
 * Otherwise the first missing id is reported in a NullPointerException.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draralor.rrt.R;
import com.draralor.rrt.widget.NoScrollViewPager;

public final class ActivityPhotoWallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names are the layout ids in camel case; for example, activity_group_radioGroup gives
   * activityGroupRadioGroup and swich_activity gives swichActivity.
   */
  @NonNull
  public final RadioGroup activityGroupRadioGroup;

  @NonNull
  public final RelativeLayout fragmentActivityMainBottomLayout;

  @NonNull
  public final TextView messageNew;

  @NonNull
  public final RadioButton photoWall;

  @NonNull
  public final RadioButton photoWallList;

  /**
   * Typed as the app's own com.draralor.rrt.widget.NoScrollViewPager, so the layout must use that
   * class for id swich_activity.
   */
  @NonNull
  public final NoScrollViewPager swichActivity;

  /**
   * Private, so callers get instances only from bind or inflate, with all six views already
   * checked.
   */
  private ActivityPhotoWallBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup activityGroupRadioGroup,
      @NonNull RelativeLayout fragmentActivityMainBottomLayout, @NonNull TextView messageNew,
      @NonNull RadioButton photoWall, @NonNull RadioButton photoWallList,
      @NonNull NoScrollViewPager swichActivity) {
    this.rootView = rootView;
    this.activityGroupRadioGroup = activityGroupRadioGroup;
    this.fragmentActivityMainBottomLayout = fragmentActivityMainBottomLayout;
    this.messageNew = messageNew;
    this.photoWall = photoWall;
    this.photoWallList = photoWallList;
    this.swichActivity = swichActivity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoWallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoWallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters at this point. Attaching happens in the next step and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_photo_wall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoWallBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, with id naming it.
    int id;
    missingId: {
      // The radio group is checked before the buttons photo_wall and photo_wall_list, so a layout
      // missing several of these reports activity_group_radioGroup.
      id = R.id.activity_group_radioGroup;
      RadioGroup activityGroupRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (activityGroupRadioGroup == null) {
        break missingId;
      }

      id = R.id.fragment_activity_main_bottom_layout;
      RelativeLayout fragmentActivityMainBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentActivityMainBottomLayout == null) {
        break missingId;
      }

      id = R.id.message_new;
      TextView messageNew = ViewBindings.findChildViewById(rootView, id);
      if (messageNew == null) {
        break missingId;
      }

      id = R.id.photo_wall;
      RadioButton photoWall = ViewBindings.findChildViewById(rootView, id);
      if (photoWall == null) {
        break missingId;
      }

      id = R.id.photo_wall_list;
      RadioButton photoWallList = ViewBindings.findChildViewById(rootView, id);
      if (photoWallList == null) {
        break missingId;
      }

      id = R.id.swich_activity;
      NoScrollViewPager swichActivity = ViewBindings.findChildViewById(rootView, id);
      if (swichActivity == null) {
        break missingId;
      }

      // Reached only when all six lookups are non-null. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActivityPhotoWallBinding((LinearLayout) rootView, activityGroupRadioGroup,
          fragmentActivityMainBottomLayout, messageNew, photoWall, photoWallList, swichActivity);
    }
    // For example, a layout without swich_activity gives "Missing required view with ID:
    // com.draralor.rrt:id/swich_activity".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
