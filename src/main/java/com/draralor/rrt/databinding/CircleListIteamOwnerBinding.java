/*
 * Gives typed access to the views of the layout R.layout.circle_list_iteam_owner. Either inflate
 * overload builds the view tree and hands its root to bind, or a caller passes an existing root to
 * bind directly. bind looks up 32 child views by id in a fixed order and passes them with the root
 * to the private constructor, which stores each in a final field. If any id is not found, no
 * binding is created and bind throws instead. Callers then read the public fields and use getRoot
 * as the item view.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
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
 * Implementing ViewBinding lets generic code reach the root through getRoot. Instances come only
 * from bind, because the constructor is private.
 */
public final class CircleListIteamOwnerBinding implements ViewBinding {
  /**
   * The root is typed LinearLayout because bind casts the view it is given to that class. It is
   * kept private and exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is final and is assigned once in the constructor. A binding exists only
   * after all 32 lookups in bind succeeded, so no field is ever null on a returned instance.
   */
  @NonNull
  public final LinearLayout circleButtonView;

  @NonNull
  public final ImageButton circleCommBotton;

  @NonNull
  public final LinearLayout circleCommListView;

  @NonNull
  public final ListView circleCommView;

  @NonNull
  public final LinearLayout circleDel;

  @NonNull
  public final LinearLayout circleEdite;

  @NonNull
  public final LinearLayout circleFbBtView;

  @NonNull
  public final LinearLayout circleFbTpView;

  @NonNull
  public final TextView circleFjInfo;

  @NonNull
  public final ImageView circleFjPic;

  @NonNull
  public final TextView circleFjTitle;

  @NonNull
  public final RelativeLayout circleFjView;

  @NonNull
  public final LinearLayout circleNrView;

  @NonNull
  public final RelativeLayout circleOpAll;

  @NonNull
  public final RelativeLayout circleTitleView;

  @NonNull
  public final ImageView circleTxTopView;

  @NonNull
  public final ImageView circleTxView;

  @NonNull
  public final LinearLayout circleXcButton;

  @NonNull
  public final LinearLayout circleZ;

  @NonNull
  public final LinearLayout circleZButtonView;

  @NonNull
  public final ImageButton circleZPic;

  @NonNull
  public final TextView circleZView;

  @NonNull
  public final LinearLayout circleZyButton;

  @NonNull
  public final LinearLayout cricleTopItem;

  @NonNull
  public final TextView fbBq;

  @NonNull
  public final TextView fbBt;

  @NonNull
  public final TextView fbName;

  @NonNull
  public final TextView fbNr;

  @NonNull
  public final TextView fbRq;

  @NonNull
  public final MyGridView fbTp;

  @NonNull
  public final TextView topName;

  @NonNull
  public final TextView topS;

  /**
   * The parameters follow the field order, and bind is the only caller. A new view field needs a
   * parameter, an assignment here, a lookup in bind and an argument in bind's constructor call, or
   * the class will not compile.
   */
  private CircleListIteamOwnerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout circleButtonView, @NonNull ImageButton circleCommBotton,
      @NonNull LinearLayout circleCommListView, @NonNull ListView circleCommView,
      @NonNull LinearLayout circleDel, @NonNull LinearLayout circleEdite,
      @NonNull LinearLayout circleFbBtView, @NonNull LinearLayout circleFbTpView,
      @NonNull TextView circleFjInfo, @NonNull ImageView circleFjPic,
      @NonNull TextView circleFjTitle, @NonNull RelativeLayout circleFjView,
      @NonNull LinearLayout circleNrView, @NonNull RelativeLayout circleOpAll,
      @NonNull RelativeLayout circleTitleView, @NonNull ImageView circleTxTopView,
      @NonNull ImageView circleTxView, @NonNull LinearLayout circleXcButton,
      @NonNull LinearLayout circleZ, @NonNull LinearLayout circleZButtonView,
      @NonNull ImageButton circleZPic, @NonNull TextView circleZView,
      @NonNull LinearLayout circleZyButton, @NonNull LinearLayout cricleTopItem,
      @NonNull TextView fbBq, @NonNull TextView fbBt, @NonNull TextView fbName, @NonNull TextView fbNr,
      @NonNull TextView fbRq, @NonNull MyGridView fbTp, @NonNull TextView topName,
      @NonNull TextView topS) {
    this.rootView = rootView;
    this.circleButtonView = circleButtonView;
    this.circleCommBotton = circleCommBotton;
    this.circleCommListView = circleCommListView;
    this.circleCommView = circleCommView;
    this.circleDel = circleDel;
    this.circleEdite = circleEdite;
    this.circleFbBtView = circleFbBtView;
    this.circleFbTpView = circleFbTpView;
    this.circleFjInfo = circleFjInfo;
    this.circleFjPic = circleFjPic;
    this.circleFjTitle = circleFjTitle;
    this.circleFjView = circleFjView;
    this.circleNrView = circleNrView;
    this.circleOpAll = circleOpAll;
    this.circleTitleView = circleTitleView;
    this.circleTxTopView = circleTxTopView;
    this.circleTxView = circleTxView;
    this.circleXcButton = circleXcButton;
    this.circleZ = circleZ;
    this.circleZButtonView = circleZButtonView;
    this.circleZPic = circleZPic;
    this.circleZView = circleZView;
    this.circleZyButton = circleZyButton;
    this.cricleTopItem = cricleTopItem;
    this.fbBq = fbBq;
    this.fbBt = fbBt;
    this.fbName = fbName;
    this.fbNr = fbNr;
    this.fbRq = fbRq;
    this.fbTp = fbTp;
    this.topName = topName;
    this.topS = topS;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same object bind received, so every field points into this view's subtree.
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no LayoutParams from a container and is not attached
   * anywhere. The caller must add it to a hierarchy itself.
   */
  @NonNull
  public static CircleListIteamOwnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircleListIteamOwnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with attachToRoot false, so a non-null parent only supplies
    // LayoutParams for the root. The returned view is then the layout's own root, which bind
    // needs, rather than the parent.
    View root = inflater.inflate(R.layout.circle_list_iteam_owner, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    // Attaching happens before bind, so the root is already in the parent even if bind then
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircleListIteamOwnerBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Every failed lookup breaks out of this labelled block, which skips the return and falls
    // through to the throw below. Example: if both circle_del (5th lookup) and fb_bq (25th) are
    // absent, the block exits at circle_del and only that id is reported.
    missingId: {
      id = R.id.circle_button_view;
      // ViewBindings.findChildViewById searches the descendants of rootView and returns null when
      // no view has the id. The result is assigned to the declared type, so a view of a different
      // class at that id fails with ClassCastException, not with the missing-view error.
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

      id = R.id.circle_del;
      LinearLayout circleDel = ViewBindings.findChildViewById(rootView, id);
      if (circleDel == null) {
        break missingId;
      }

      id = R.id.circle_edite;
      LinearLayout circleEdite = ViewBindings.findChildViewById(rootView, id);
      if (circleEdite == null) {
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

      id = R.id.circle_fj_info;
      TextView circleFjInfo = ViewBindings.findChildViewById(rootView, id);
      if (circleFjInfo == null) {
        break missingId;
      }

      id = R.id.circle_fj_pic;
      ImageView circleFjPic = ViewBindings.findChildViewById(rootView, id);
      if (circleFjPic == null) {
        break missingId;
      }

      id = R.id.circle_fj_title;
      TextView circleFjTitle = ViewBindings.findChildViewById(rootView, id);
      if (circleFjTitle == null) {
        break missingId;
      }

      id = R.id.circle_fj_view;
      RelativeLayout circleFjView = ViewBindings.findChildViewById(rootView, id);
      if (circleFjView == null) {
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

      id = R.id.circle_title_view;
      RelativeLayout circleTitleView = ViewBindings.findChildViewById(rootView, id);
      if (circleTitleView == null) {
        break missingId;
      }

      id = R.id.circle_tx_top_view;
      ImageView circleTxTopView = ViewBindings.findChildViewById(rootView, id);
      if (circleTxTopView == null) {
        break missingId;
      }

      id = R.id.circle_tx_view;
      ImageView circleTxView = ViewBindings.findChildViewById(rootView, id);
      if (circleTxView == null) {
        break missingId;
      }

      id = R.id.circle_xc_button;
      LinearLayout circleXcButton = ViewBindings.findChildViewById(rootView, id);
      if (circleXcButton == null) {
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

      id = R.id.circle_zy_button;
      LinearLayout circleZyButton = ViewBindings.findChildViewById(rootView, id);
      if (circleZyButton == null) {
        break missingId;
      }

      id = R.id.cricle_top_item;
      LinearLayout cricleTopItem = ViewBindings.findChildViewById(rootView, id);
      if (cricleTopItem == null) {
        break missingId;
      }

      id = R.id.fb_bq;
      TextView fbBq = ViewBindings.findChildViewById(rootView, id);
      if (fbBq == null) {
        break missingId;
      }

      id = R.id.fb_bt;
      TextView fbBt = ViewBindings.findChildViewById(rootView, id);
      if (fbBt == null) {
        break missingId;
      }

      id = R.id.fb_name;
      TextView fbName = ViewBindings.findChildViewById(rootView, id);
      if (fbName == null) {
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
      // The layout must place a MyGridView, or a subclass of it, under fb_tp, because this lookup
      // assigns to that type.
      MyGridView fbTp = ViewBindings.findChildViewById(rootView, id);
      if (fbTp == null) {
        break missingId;
      }

      id = R.id.top_name;
      TextView topName = ViewBindings.findChildViewById(rootView, id);
      if (topName == null) {
        break missingId;
      }

      id = R.id.top_s;
      TextView topS = ViewBindings.findChildViewById(rootView, id);
      if (topS == null) {
        break missingId;
      }

      // This is reached only after all 32 lookups return non-null. The cast requires rootView to
      // be a LinearLayout, or the call fails with ClassCastException.
      return new CircleListIteamOwnerBinding((LinearLayout) rootView, circleButtonView,
          circleCommBotton, circleCommListView, circleCommView, circleDel, circleEdite, circleFbBtView,
          circleFbTpView, circleFjInfo, circleFjPic, circleFjTitle, circleFjView, circleNrView,
          circleOpAll, circleTitleView, circleTxTopView, circleTxView, circleXcButton, circleZ,
          circleZButtonView, circleZPic, circleZView, circleZyButton, cricleTopItem, fbBq, fbBt,
          fbName, fbNr, fbRq, fbTp, topName, topS);
    }
    // getResourceName turns the integer id into its package:type/entry form, such as a name ending
    // in id/circle_del, so the message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, keeps bind's @NonNull contract, so a layout that
    // does not match the binding fails at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
