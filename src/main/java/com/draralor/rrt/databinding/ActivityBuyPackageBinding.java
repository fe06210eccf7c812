/*
 * Wraps the inflated activity_buy_package layout in an object holding typed, final references to
 * seventeen of its id'd child views under a LinearLayout root. inflate builds the view tree and
 * passes its root to bind, and bind can also be called on a root inflated elsewhere. bind searches
 * for each id in a fixed order. It either returns a fully populated binding or throws naming the
 * first id it could not find, so no field of a constructed instance is null.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draralor.rrt.R;

/**
 * There are no nested bindings here: every field is a plain view, all final and assigned once by
 * the private constructor.
 */
public final class ActivityBuyPackageBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind's cast means the top element of activity_buy_package must
   * be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout layoutWeixin;

  @NonNull
  public final TextView packageBumber;

  /**
   * Each of packageBumber, packageMoney, packagePayTime and packageTime has a companion field
   * ending in 0 bound to its own id, so the two are distinct views, not aliases.
   */
  @NonNull
  public final TextView packageBumber0;

  @NonNull
  public final Button packageButton;

  @NonNull
  public final TextView packageMoney;

  @NonNull
  public final TextView packageMoney0;

  @NonNull
  public final TextView packageName;

  @NonNull
  public final TextView packagePayTime;

  @NonNull
  public final TextView packagePayTime0;

  @NonNull
  public final TextView packageTime;

  @NonNull
  public final TextView packageTime0;

  @NonNull
  public final RelativeLayout userIdLayout;

  @NonNull
  public final RelativeLayout userSexLayout;

  @NonNull
  public final ImageView weixin;

  /**
   * Bound to id weixinclick, separate from the weixin ImageView; the same split holds for zhifubao
   * and zhifubaoclick.
   */
  @NonNull
  public final ImageButton weixinclick;

  @NonNull
  public final ImageView zhifubao;

  @NonNull
  public final ImageButton zhifubaoclick;

  /**
   * Called only from bind, once all seventeen lookups have returned non-null views.
   */
  private ActivityBuyPackageBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout layoutWeixin, @NonNull TextView packageBumber,
      @NonNull TextView packageBumber0, @NonNull Button packageButton,
      @NonNull TextView packageMoney, @NonNull TextView packageMoney0, @NonNull TextView packageName,
      @NonNull TextView packagePayTime, @NonNull TextView packagePayTime0,
      @NonNull TextView packageTime, @NonNull TextView packageTime0,
      @NonNull RelativeLayout userIdLayout, @NonNull RelativeLayout userSexLayout,
      @NonNull ImageView weixin, @NonNull ImageButton weixinclick, @NonNull ImageView zhifubao,
      @NonNull ImageButton zhifubaoclick) {
    this.rootView = rootView;
    this.layoutWeixin = layoutWeixin;
    this.packageBumber = packageBumber;
    this.packageBumber0 = packageBumber0;
    this.packageButton = packageButton;
    this.packageMoney = packageMoney;
    this.packageMoney0 = packageMoney0;
    this.packageName = packageName;
    this.packagePayTime = packagePayTime;
    this.packagePayTime0 = packagePayTime0;
    this.packageTime = packageTime;
    this.packageTime0 = packageTime0;
    this.userIdLayout = userIdLayout;
    this.userSexLayout = userSexLayout;
    this.weixin = weixin;
    this.weixinclick = weixinclick;
    this.zhifubao = zhifubao;
    this.zhifubaoclick = zhifubaoclick;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBuyPackageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root is returned detached and without container
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBuyPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root itself; a given parent is used
    // only to derive LayoutParams before the optional addView.
    View root = inflater.inflate(R.layout.activity_buy_package, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBuyPackageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups go in a fixed order beginning with layout_weixin; when several ids are absent, only
    // the earliest one in this order is reported.
    missingId: {
      id = R.id.layout_weixin;
      RelativeLayout layoutWeixin = ViewBindings.findChildViewById(rootView, id);
      if (layoutWeixin == null) {
        break missingId;
      }

      id = R.id.package_bumber;
      TextView packageBumber = ViewBindings.findChildViewById(rootView, id);
      if (packageBumber == null) {
        break missingId;
      }

      id = R.id.package_bumber0;
      TextView packageBumber0 = ViewBindings.findChildViewById(rootView, id);
      if (packageBumber0 == null) {
        break missingId;
      }

      // The layout id here is packageButton rather than snake_case like its neighbours, and it
      // maps to the field of the same name.
      id = R.id.packageButton;
      Button packageButton = ViewBindings.findChildViewById(rootView, id);
      if (packageButton == null) {
        break missingId;
      }

      id = R.id.package_money;
      TextView packageMoney = ViewBindings.findChildViewById(rootView, id);
      if (packageMoney == null) {
        break missingId;
      }

      id = R.id.package_money0;
      TextView packageMoney0 = ViewBindings.findChildViewById(rootView, id);
      if (packageMoney0 == null) {
        break missingId;
      }

      id = R.id.package_name;
      TextView packageName = ViewBindings.findChildViewById(rootView, id);
      if (packageName == null) {
        break missingId;
      }

      id = R.id.package_pay_time;
      TextView packagePayTime = ViewBindings.findChildViewById(rootView, id);
      if (packagePayTime == null) {
        break missingId;
      }

      id = R.id.package_pay_time0;
      TextView packagePayTime0 = ViewBindings.findChildViewById(rootView, id);
      if (packagePayTime0 == null) {
        break missingId;
      }

      id = R.id.package_time;
      TextView packageTime = ViewBindings.findChildViewById(rootView, id);
      if (packageTime == null) {
        break missingId;
      }

      id = R.id.package_time0;
      TextView packageTime0 = ViewBindings.findChildViewById(rootView, id);
      if (packageTime0 == null) {
        break missingId;
      }

      id = R.id.user_id_layout;
      RelativeLayout userIdLayout = ViewBindings.findChildViewById(rootView, id);
      if (userIdLayout == null) {
        break missingId;
      }

      id = R.id.user_sex_layout;
      RelativeLayout userSexLayout = ViewBindings.findChildViewById(rootView, id);
      if (userSexLayout == null) {
        break missingId;
      }

      id = R.id.weixin;
      ImageView weixin = ViewBindings.findChildViewById(rootView, id);
      if (weixin == null) {
        break missingId;
      }

      id = R.id.weixinclick;
      ImageButton weixinclick = ViewBindings.findChildViewById(rootView, id);
      if (weixinclick == null) {
        break missingId;
      }

      id = R.id.zhifubao;
      ImageView zhifubao = ViewBindings.findChildViewById(rootView, id);
      if (zhifubao == null) {
        break missingId;
      }

      id = R.id.zhifubaoclick;
      ImageButton zhifubaoclick = ViewBindings.findChildViewById(rootView, id);
      if (zhifubaoclick == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other root type passes all lookups and then
      // fails here with ClassCastException.
      return new ActivityBuyPackageBinding((LinearLayout) rootView, layoutWeixin, packageBumber,
          packageBumber0, packageButton, packageMoney, packageMoney0, packageName, packagePayTime,
          packagePayTime0, packageTime, packageTime0, userIdLayout, userSexLayout, weixin,
          weixinclick, zhifubao, zhifubaoclick);
    }
    // Produces a name such as com.draralor.rrt:id/package_money when that lookup broke out, so the
    // message identifies the layout id instead of its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null makes a mismatch between layout and binding fail at bind
    // time rather than later at a field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
