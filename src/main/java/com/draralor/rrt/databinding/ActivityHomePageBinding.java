/*
 * Binds the activity_home_page layout, rooted in a RelativeLayout, to typed fields: four radio
 * buttons, a NoScrollViewPager, a bottom bar, a group of saoma views and a nested title layout.
 * inflate builds the view tree and hands it to bind. bind resolves each required child by id in a
 * fixed order and stops at the first one that is absent, so a returned binding has every field
 * set. The title layout is kept as its own PublicTitleBinding, and callers reach its children
 * through titleLayout.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draralor.rrt.R;
import com.draralor.rrt.widget.NoScrollViewPager;

public final class ActivityHomePageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RadioButton circle;

  @NonNull
  public final RadioButton contact;

  @NonNull
  public final NoScrollViewPager fragmentActivityMainViewpager;

  @NonNull
  public final RadioButton home;

  @NonNull
  public final TextView saomaCancelBtn;

  @NonNull
  public final ImageButton saomaDelete;

  @NonNull
  public final ImageView saomaImageview;

  @NonNull
  public final RelativeLayout saomaLogin;

  @NonNull
  public final TextView saomaTrueBtn;

  @NonNull
  public final RadioButton setting;

  /**
   * Holds the nested binding that PublicTitleBinding.bind built from the title_layout child, not
   * the raw View found under that id.
   */
  @NonNull
  public final PublicTitleBinding titleLayout;

  @NonNull
  public final LinearLayout viewPageBottomBar;

  private ActivityHomePageBinding(@NonNull RelativeLayout rootView, @NonNull RadioButton circle,
      @NonNull RadioButton contact, @NonNull NoScrollViewPager fragmentActivityMainViewpager,
      @NonNull RadioButton home, @NonNull TextView saomaCancelBtn,
      @NonNull ImageButton saomaDelete, @NonNull ImageView saomaImageview,
      @NonNull RelativeLayout saomaLogin, @NonNull TextView saomaTrueBtn,
      @NonNull RadioButton setting, @NonNull PublicTitleBinding titleLayout,
      @NonNull LinearLayout viewPageBottomBar) {
    this.rootView = rootView;
    this.circle = circle;
    this.contact = contact;
    this.fragmentActivityMainViewpager = fragmentActivityMainViewpager;
    this.home = home;
    this.saomaCancelBtn = saomaCancelBtn;
    this.saomaDelete = saomaDelete;
    this.saomaImageview = saomaImageview;
    this.saomaLogin = saomaLogin;
    this.saomaTrueBtn = saomaTrueBtn;
    this.setting = setting;
    this.titleLayout = titleLayout;
    this.viewPageBottomBar = viewPageBottomBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomePageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and comes back detached, so
    // the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the inflated RelativeLayout and not the
    // parent. A non-null parent only lends layout params here. Attaching happens by hand below,
    // and a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_home_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomePageBinding bind(@NonNull View rootView) {
    // id is assigned before every lookup, so after a break out of the labelled block it still
    // holds the id of the first view that was not found. The code after the block relies on this
    // to report that view.
    int id;
    missingId: {
      id = R.id.circle;
      RadioButton circle = ViewBindings.findChildViewById(rootView, id);
      if (circle == null) {
        break missingId;
      }

      id = R.id.contact;
      RadioButton contact = ViewBindings.findChildViewById(rootView, id);
      if (contact == null) {
        break missingId;
      }

      id = R.id.fragment_activity_main_viewpager;
      NoScrollViewPager fragmentActivityMainViewpager = ViewBindings.findChildViewById(rootView, id);
      if (fragmentActivityMainViewpager == null) {
        break missingId;
      }

      id = R.id.home;
      RadioButton home = ViewBindings.findChildViewById(rootView, id);
      if (home == null) {
        break missingId;
      }

      id = R.id.saoma_cancel_btn;
      TextView saomaCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (saomaCancelBtn == null) {
        break missingId;
      }

      id = R.id.saoma_delete;
      ImageButton saomaDelete = ViewBindings.findChildViewById(rootView, id);
      if (saomaDelete == null) {
        break missingId;
      }

      id = R.id.saoma_imageview;
      ImageView saomaImageview = ViewBindings.findChildViewById(rootView, id);
      if (saomaImageview == null) {
        break missingId;
      }

      id = R.id.saoma_login;
      RelativeLayout saomaLogin = ViewBindings.findChildViewById(rootView, id);
      if (saomaLogin == null) {
        break missingId;
      }

      id = R.id.saoma_true_btn;
      TextView saomaTrueBtn = ViewBindings.findChildViewById(rootView, id);
      if (saomaTrueBtn == null) {
        break missingId;
      }

      id = R.id.setting;
      RadioButton setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.title_layout;
      // The view is fetched as a plain View because only its id matters at this point. It is then
      // passed to PublicTitleBinding.bind, which runs before the viewPageBottomBar lookup, so any
      // failure inside it surfaces first.
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      PublicTitleBinding binding_titleLayout = PublicTitleBinding.bind(titleLayout);

      id = R.id.viewPageBottomBar;
      LinearLayout viewPageBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (viewPageBottomBar == null) {
        break missingId;
      }

      // The cast assumes bind was given the layout's root. Passing any other view type raises
      // ClassCastException here, and only after all twelve lookups have succeeded.
      return new ActivityHomePageBinding((RelativeLayout) rootView, circle, contact,
          fragmentActivityMainViewpager, home, saomaCancelBtn, saomaDelete, saomaImageview,
          saomaLogin, saomaTrueBtn, setting, binding_titleLayout, viewPageBottomBar);
    }
    // For example, if saoma_delete is absent, the block is left with id equal to
    // R.id.saoma_delete. getResourceName turns that id into a package:id/saoma_delete string,
    // which ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
