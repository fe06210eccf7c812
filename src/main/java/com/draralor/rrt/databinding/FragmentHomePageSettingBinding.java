/*
 * Binds the fragment_home_page_setting layout, whose ScrollView root contains five text views and
 * four relative layouts, into typed public fields. inflate builds the view tree and forwards its
 * root to bind. bind can also be called on an existing root. It looks up all nine children in a
 * fixed order, then either returns a complete binding or throws a NullPointerException naming the
 * first id it could not find.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draralor.rrt.R;

public final class FragmentHomePageSettingBinding implements ViewBinding {
  /**
   * A ScrollView holds one direct child, so the nine views sit deeper in the tree. They are still
   * found because each child lookup searches that child's whole subtree.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView about;

  @NonNull
  public final TextView dymicPwd;

  @NonNull
  public final TextView introduce;

  @NonNull
  public final TextView logout;

  @NonNull
  public final RelativeLayout mineOrder;

  @NonNull
  public final RelativeLayout rlDuoyonghuqiehuan;

  @NonNull
  public final RelativeLayout updateLayout;

  @NonNull
  public final RelativeLayout updatePwd;

  @NonNull
  public final TextView updateVersion;

  private FragmentHomePageSettingBinding(@NonNull ScrollView rootView, @NonNull TextView about,
      @NonNull TextView dymicPwd, @NonNull TextView introduce, @NonNull TextView logout,
      @NonNull RelativeLayout mineOrder, @NonNull RelativeLayout rlDuoyonghuqiehuan,
      @NonNull RelativeLayout updateLayout, @NonNull RelativeLayout updatePwd,
      @NonNull TextView updateVersion) {
    this.rootView = rootView;
    this.about = about;
    this.dymicPwd = dymicPwd;
    this.introduce = introduce;
    this.logout = logout;
    this.mineOrder = mineOrder;
    this.rlDuoyonghuqiehuan = rlDuoyonghuqiehuan;
    this.updateLayout = updateLayout;
    this.updatePwd = updatePwd;
    this.updateVersion = updateVersion;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomePageSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomePageSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching; a true attachToParent with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_home_page_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomePageSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run in field order, about first, so if both about and logout are missing the
      // message names about.
      id = R.id.about;
      TextView about = ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }

      id = R.id.dymic_pwd;
      TextView dymicPwd = ViewBindings.findChildViewById(rootView, id);
      if (dymicPwd == null) {
        break missingId;
      }

      id = R.id.introduce;
      TextView introduce = ViewBindings.findChildViewById(rootView, id);
      if (introduce == null) {
        break missingId;
      }

      id = R.id.logout;
      TextView logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.mine_order;
      RelativeLayout mineOrder = ViewBindings.findChildViewById(rootView, id);
      if (mineOrder == null) {
        break missingId;
      }

      id = R.id.rl_duoyonghuqiehuan;
      RelativeLayout rlDuoyonghuqiehuan = ViewBindings.findChildViewById(rootView, id);
      if (rlDuoyonghuqiehuan == null) {
        break missingId;
      }

      id = R.id.update_layout;
      RelativeLayout updateLayout = ViewBindings.findChildViewById(rootView, id);
      if (updateLayout == null) {
        break missingId;
      }

      id = R.id.update_pwd;
      RelativeLayout updatePwd = ViewBindings.findChildViewById(rootView, id);
      if (updatePwd == null) {
        break missingId;
      }

      id = R.id.update_version;
      TextView updateVersion = ViewBindings.findChildViewById(rootView, id);
      if (updateVersion == null) {
        break missingId;
      }

      // The cast requires the root to be a ScrollView; a root of another type holding all nine
      // children throws ClassCastException here.
      return new FragmentHomePageSettingBinding((ScrollView) rootView, about, dymicPwd, introduce,
          logout, mineOrder, rlDuoyonghuqiehuan, updateLayout, updatePwd, updateVersion);
    }
    // The resource name, not the numeric id, goes into the message. Passing an id that does not
    // exist in the resources would make getResourceName itself throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
