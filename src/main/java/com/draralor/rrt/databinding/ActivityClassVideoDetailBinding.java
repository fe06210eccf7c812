/*
 * Collects the twelve views of the activity_class_video_detail layout, including a Media3
 * PlayerView, into final fields reachable after one lookup pass. inflate creates the layout from
 * resources and passes its root to bind; code that already has the inflated tree calls bind
 * directly. bind resolves the IDs one after another, stops at the first absent view and reports
 * its resource name, so a returned instance has every field set.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draralor.rrt.R;

public final class ActivityClassVideoDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which the ViewBinding interface requires; it is the
   * same view object given to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivShoucang;

  @NonNull
  public final ImageView ivXihuan;

  @NonNull
  public final LinearLayout llShoucangView;

  @NonNull
  public final LinearLayout llXihuanView;

  @NonNull
  public final TextView tvBofangNum;

  @NonNull
  public final TextView tvNeirongJianjie;

  @NonNull
  public final TextView tvNianjiXueqi;

  @NonNull
  public final TextView tvScShijian;

  @NonNull
  public final TextView tvVideoTitle;

  @NonNull
  public final TextView tvXihuanNum;

  @NonNull
  public final TextView tvXuekeBanben;

  /**
   * A Media3 PlayerView found the same way as the plain widgets; this class attaches no player to
   * it.
   */
  @NonNull
  public final PlayerView videoplayer;

  private ActivityClassVideoDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivShoucang, @NonNull ImageView ivXihuan,
      @NonNull LinearLayout llShoucangView, @NonNull LinearLayout llXihuanView,
      @NonNull TextView tvBofangNum, @NonNull TextView tvNeirongJianjie,
      @NonNull TextView tvNianjiXueqi, @NonNull TextView tvScShijian,
      @NonNull TextView tvVideoTitle, @NonNull TextView tvXihuanNum, @NonNull TextView tvXuekeBanben,
      @NonNull PlayerView videoplayer) {
    this.rootView = rootView;
    this.ivShoucang = ivShoucang;
    this.ivXihuan = ivXihuan;
    this.llShoucangView = llShoucangView;
    this.llXihuanView = llXihuanView;
    this.tvBofangNum = tvBofangNum;
    this.tvNeirongJianjie = tvNeirongJianjie;
    this.tvNianjiXueqi = tvNianjiXueqi;
    this.tvScShijian = tvScShijian;
    this.tvVideoTitle = tvVideoTitle;
    this.tvXihuanNum = tvXihuanNum;
    this.tvXuekeBanben = tvXuekeBanben;
    this.videoplayer = videoplayer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClassVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller places getRoot() where it is
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClassVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true; parent is still passed so the
    // root's LayoutParams match that container, and addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_class_video_detail, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClassVideoDetailBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: every failed lookup breaks out to the throw below, and the id variable,
    // updated before each lookup, tells which view was missing.
    missingId: {
      id = R.id.iv_shoucang;
      ImageView ivShoucang = ViewBindings.findChildViewById(rootView, id);
      if (ivShoucang == null) {
        break missingId;
      }

      id = R.id.iv_xihuan;
      ImageView ivXihuan = ViewBindings.findChildViewById(rootView, id);
      if (ivXihuan == null) {
        break missingId;
      }

      id = R.id.ll_shoucang_view;
      LinearLayout llShoucangView = ViewBindings.findChildViewById(rootView, id);
      if (llShoucangView == null) {
        break missingId;
      }

      id = R.id.ll_xihuan_view;
      LinearLayout llXihuanView = ViewBindings.findChildViewById(rootView, id);
      if (llXihuanView == null) {
        break missingId;
      }

      id = R.id.tv_bofang_num;
      TextView tvBofangNum = ViewBindings.findChildViewById(rootView, id);
      if (tvBofangNum == null) {
        break missingId;
      }

      id = R.id.tv_neirong_jianjie;
      TextView tvNeirongJianjie = ViewBindings.findChildViewById(rootView, id);
      if (tvNeirongJianjie == null) {
        break missingId;
      }

      id = R.id.tv_nianji_xueqi;
      TextView tvNianjiXueqi = ViewBindings.findChildViewById(rootView, id);
      if (tvNianjiXueqi == null) {
        break missingId;
      }

      id = R.id.tv_sc_shijian;
      TextView tvScShijian = ViewBindings.findChildViewById(rootView, id);
      if (tvScShijian == null) {
        break missingId;
      }

      id = R.id.tv_video_title;
      TextView tvVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTitle == null) {
        break missingId;
      }

      id = R.id.tv_xihuan_num;
      TextView tvXihuanNum = ViewBindings.findChildViewById(rootView, id);
      if (tvXihuanNum == null) {
        break missingId;
      }

      id = R.id.tv_xueke_banben;
      TextView tvXuekeBanben = ViewBindings.findChildViewById(rootView, id);
      if (tvXuekeBanben == null) {
        break missingId;
      }

      id = R.id.videoplayer;
      // Last lookup: reaching it means the eleven views before it were all found; if only
      // videoplayer is absent, the exception names R.id.videoplayer's resource.
      PlayerView videoplayer = ViewBindings.findChildViewById(rootView, id);
      if (videoplayer == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout assumes the layout root has that type; a different root
      // passed to bind throws ClassCastException.
      return new ActivityClassVideoDetailBinding((LinearLayout) rootView, ivShoucang, ivXihuan,
          llShoucangView, llXihuanView, tvBofangNum, tvNeirongJianjie, tvNianjiXueqi, tvScShijian,
          tvVideoTitle, tvXihuanNum, tvXuekeBanben, videoplayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with a message of the form Missing required view with ID:
    // followed by the package:type/entry name from getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
