/*
 * Gives typed access to the views of R.layout.circle_list_iteam_school through the same inflate,
 * bind and private constructor flow. bind looks up 16 ids in order and throws on the first one it
 * cannot find. Those 16 ids are a subset of the owner binding's 32, so the two layouts share ids
 * such as circle_comm_view and fb_tp. Code written against the shared fields works with either
 * binding.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draralor.rrt.R;
import com.draralor.rrt.widget.MyGridView;

/**
 * Instances are built only by bind. Each of the 16 public fields is final and is non-null on any
 * instance bind returns.
 */
public final class CircleListIteamSchoolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout circleButtonView;

  @NonNull
  public final ImageButton circleCommBotton;

  @NonNull
  public final LinearLayout circleCommListView;

  @NonNull
  public final ListView circleCommView;

  @NonNull
  public final LinearLayout circleFbBtView;

  @NonNull
  public final LinearLayout circleFbTpView;

  @NonNull
  public final LinearLayout circleNrView;

  @NonNull
  public final RelativeLayout circleOpAll;

  @NonNull
  public final LinearLayout circleZ;

  @NonNull
  public final LinearLayout circleZButtonView;

  @NonNull
  public final ImageButton circleZPic;

  @NonNull
  public final TextView circleZView;

  @NonNull
  public final TextView fbBt;

  @NonNull
  public final TextView fbNr;

  @NonNull
  public final TextView fbRq;

  @NonNull
  public final MyGridView fbTp;

  /**
   * Field and parameter order match bind's lookup order. Adding a view means changing the fields,
   * this constructor and bind together.
   */
  private CircleListIteamSchoolBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout circleButtonView, @NonNull ImageButton circleCommBotton,
      @NonNull LinearLayout circleCommListView, @NonNull ListView circleCommView,
      @NonNull LinearLayout circleFbBtView, @NonNull LinearLayout circleFbTpView,
      @NonNull LinearLayout circleNrView, @NonNull RelativeLayout circleOpAll,
      @NonNull LinearLayout circleZ, @NonNull LinearLayout circleZButtonView,
      @NonNull ImageButton circleZPic, @NonNull TextView circleZView, @NonNull TextView fbBt,
      @NonNull TextView fbNr, @NonNull TextView fbRq, @NonNull MyGridView fbTp) {
    this.rootView = rootView;
    this.circleButtonView = circleButtonView;
    this.circleCommBotton = circleCommBotton;
    this.circleCommListView = circleCommListView;
    this.circleCommView = circleCommView;
    this.circleFbBtView = circleFbBtView;
    this.circleFbTpView = circleFbTpView;
    this.circleNrView = circleNrView;
    this.circleOpAll = circleOpAll;
    this.circleZ = circleZ;
    this.circleZButtonView = circleZButtonView;
    this.circleZPic = circleZPic;
    this.circleZView = circleZView;
    this.fbBt = fbBt;
    this.fbNr = fbNr;
    this.fbRq = fbRq;
    this.fbTp = fbTp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CircleListIteamSchoolBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root has no container LayoutParams until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircleListIteamSchoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The call passes false to the inflater in every case, so the parent, if any, only supplies
    // LayoutParams and root is the layout's own top view.
    View root = inflater.inflate(R.layout.circle_list_iteam_school, parent, false);
    // A true attachToParent with a null parent throws NullPointerException on this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircleListIteamSchoolBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookup order decides which id the error names. If circle_comm_view and fb_rq are both
      // missing, the block exits at circle_comm_view, the 4th lookup, and fb_rq is never checked.
      id = R.id.circle_button_view;
      LinearLayout circleButtonView = ViewBindings.findChildViewById(rootView, id);
      if (circleButtonView == null) {
        break missingId;
      }

      id = R.id.circle_comm_botton;
      ImageButton circleCommBotton = ViewBindings.findChildViewById(rootView, id);
      if (circleCommBotton == null) {
        break missingId;
      }

      id = R.id.circle_comm_list_view;
      LinearLayout circleCommListView = ViewBindings.findChildViewById(rootView, id);
      if (circleCommListView == null) {
        break missingId;
      }

      id = R.id.circle_comm_view;
      ListView circleCommView = ViewBindings.findChildViewById(rootView, id);
      if (circleCommView == null) {
        break missingId;
      }

      id = R.id.circle_fb_bt_view;
      LinearLayout circleFbBtView = ViewBindings.findChildViewById(rootView, id);
      if (circleFbBtView == null) {
        break missingId;
      }

      id = R.id.circle_fb_tp_view;
      LinearLayout circleFbTpView = ViewBindings.findChildViewById(rootView, id);
      if (circleFbTpView == null) {
        break missingId;
      }

      id = R.id.circle_nr_view;
      LinearLayout circleNrView = ViewBindings.findChildViewById(rootView, id);
      if (circleNrView == null) {
        break missingId;
      }

      id = R.id.circle_op_all;
      RelativeLayout circleOpAll = ViewBindings.findChildViewById(rootView, id);
      if (circleOpAll == null) {
        break missingId;
      }

      id = R.id.circle_z;
      LinearLayout circleZ = ViewBindings.findChildViewById(rootView, id);
      if (circleZ == null) {
        break missingId;
      }

      id = R.id.circle_z_button_view;
      LinearLayout circleZButtonView = ViewBindings.findChildViewById(rootView, id);
      if (circleZButtonView == null) {
        break missingId;
      }

      id = R.id.circle_z_pic;
      ImageButton circleZPic = ViewBindings.findChildViewById(rootView, id);
      if (circleZPic == null) {
        break missingId;
      }

      id = R.id.circle_z_view;
      TextView circleZView = ViewBindings.findChildViewById(rootView, id);
      if (circleZView == null) {
        break missingId;
      }

      id = R.id.fb_bt;
      TextView fbBt = ViewBindings.findChildViewById(rootView, id);
      if (fbBt == null) {
        break missingId;
      }

      id = R.id.fb_nr;
      TextView fbNr = ViewBindings.findChildViewById(rootView, id);
      if (fbNr == null) {
        break missingId;
      }

      id = R.id.fb_rq;
      TextView fbRq = ViewBindings.findChildViewById(rootView, id);
      if (fbRq == null) {
        break missingId;
      }

      id = R.id.fb_tp;
      MyGridView fbTp = ViewBindings.findChildViewById(rootView, id);
      if (fbTp == null) {
        break missingId;
      }

      // Reached only when all 16 lookups succeeded. The cast makes a root that is not a
      // LinearLayout fail with ClassCastException.
      return new CircleListIteamSchoolBinding((LinearLayout) rootView, circleButtonView,
          circleCommBotton, circleCommListView, circleCommView, circleFbBtView, circleFbTpView,
          circleNrView, circleOpAll, circleZ, circleZButtonView, circleZPic, circleZView, fbBt, fbNr,
          fbRq, fbTp);
    }
    // The id still holds the value of the lookup that failed, and getResourceName gives its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
