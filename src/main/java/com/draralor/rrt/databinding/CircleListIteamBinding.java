/*
 * Binds the circle_list_iteam layout to typed fields so callers get direct references to its views
 * instead of looking each one up. Either inflate overload inflates the layout and passes the root
 * to bind. bind looks up each required child by id and hands them all to the private constructor.
 * If any lookup fails, bind throws a NullPointerException naming that id, so a binding never
 * exists with a view missing. The object only holds references; it keeps no other state, and every
 * field is final.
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
 * The private constructor means instances come only from bind. A caller that holds a binding can
 * therefore use every view field without a null check.
 */
public final class CircleListIteamBinding implements ViewBinding {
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
  public final LinearLayout circleDel;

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

  /**
   * Typed as the app's own MyGridView, so the element with id fb_tp in the layout must be that
   * class or a subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final MyGridView fbTp;

  @NonNull
  public final TextView topName;

  @NonNull
  public final TextView topS;

  /**
   * Only stores references. Many parameters share a type (several LinearLayouts, TextViews and
   * ImageViews), so swapping two in the call from bind would still compile but wire the wrong
   * views; the argument order there must match this list.
   */
  private CircleListIteamBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout circleButtonView, @NonNull ImageButton circleCommBotton,
      @NonNull LinearLayout circleCommListView, @NonNull ListView circleCommView,
      @NonNull LinearLayout circleDel, @NonNull LinearLayout circleFbBtView,
      @NonNull LinearLayout circleFbTpView, @NonNull TextView circleFjInfo,
      @NonNull ImageView circleFjPic, @NonNull TextView circleFjTitle,
      @NonNull RelativeLayout circleFjView, @NonNull LinearLayout circleNrView,
      @NonNull RelativeLayout circleOpAll, @NonNull RelativeLayout circleTitleView,
      @NonNull ImageView circleTxTopView, @NonNull ImageView circleTxView,
      @NonNull LinearLayout circleXcButton, @NonNull LinearLayout circleZ,
      @NonNull LinearLayout circleZButtonView, @NonNull ImageButton circleZPic,
      @NonNull TextView circleZView, @NonNull LinearLayout circleZyButton,
      @NonNull LinearLayout cricleTopItem, @NonNull TextView fbBq, @NonNull TextView fbBt,
      @NonNull TextView fbName, @NonNull TextView fbNr, @NonNull TextView fbRq,
      @NonNull MyGridView fbTp, @NonNull TextView topName, @NonNull TextView topS) {
    this.rootView = rootView;
    this.circleButtonView = circleButtonView;
    this.circleCommBotton = circleCommBotton;
    this.circleCommListView = circleCommListView;
    this.circleCommView = circleCommView;
    this.circleDel = circleDel;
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
    // Returns the same root on every call, so adding it to a parent more than once would fail like
    // any view that already has a parent.
    return rootView;
  }

  @NonNull
  public static CircleListIteamBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_* attributes have no parent to be resolved against, and
    // the view is not attached; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircleListIteamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent always false makes inflate return the layout root itself
    // rather than the parent, which is what bind needs; attaching is then done separately with
    // addView. The parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.circle_list_iteam, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching before bind does not affect the lookups, since bind searches only beneath the root
    // it is given.
    return bind(root);
  }

  @NonNull
  public static CircleListIteamBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Every successful path ends in the return inside this labelled block, so the code after the
    // block runs only when a break has left id holding the lookup that failed.
    missingId: {
      id = R.id.circle_button_view;
      // Lookups search beneath rootView, not the wider window, so an id that exists only in
      // another layout is still reported as missing.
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

      // Worked case: if the layout lacked circle_del, the first four lookups succeed, id is set to
      // circle_del's value, this check breaks out, and the exception names circle_del. Later ids
      // are never checked, so only the first missing view is reported even when several are
      // absent.
      id = R.id.circle_del;
      LinearLayout circleDel = ViewBindings.findChildViewById(rootView, id);
      if (circleDel == null) {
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

      // The id is cricle_top_item as spelled here; the layout must use that exact name for the
      // lookup to succeed.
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
      // The lookup is generic, so the cast to MyGridView happens on assignment; a different widget
      // type with this id throws ClassCastException here, not the NullPointerException below.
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

      // Reached only after every lookup has returned non-null. The cast requires the layout's top
      // element to be a LinearLayout; any other root type throws ClassCastException.
      return new CircleListIteamBinding((LinearLayout) rootView, circleButtonView, circleCommBotton,
          circleCommListView, circleCommView, circleDel, circleFbBtView, circleFbTpView,
          circleFjInfo, circleFjPic, circleFjTitle, circleFjView, circleNrView, circleOpAll,
          circleTitleView, circleTxTopView, circleTxView, circleXcButton, circleZ,
          circleZButtonView, circleZPic, circleZView, circleZyButton, cricleTopItem, fbBq, fbBt,
          fbName, fbNr, fbRq, fbTp, topName, topS);
    }
    // getResourceName turns the numeric id into a readable package:id/name form, e.g. ending in
    // id/circle_del, which makes the message point at the layout entry. An id unknown to the
    // resources would throw Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails at bind time with its name, rather than leaving a null field to fail
    // later at an unrelated call site.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
