/*
 * Binds the fragment_home_page_new_index layout, a LinearLayout root, to sixteen typed fields.
 * These are a NoScrollGridView, four ThumbnailViews, a Banner, six linear layouts, three text
 * views and a relative layout. Callers reach the children after inflate or bind. bind resolves
 * them one by one in field order and constructs the binding only once every lookup has succeeded,
 * so no partly filled instance is ever returned.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draralor.rrt.R;
import com.draralor.rrt.widget.NoScrollGridView;
import com.draralor.rrt.widget.ThumbnailView;
import com.youth.banner.Banner;

/**
 * Every field is final and set once in the private constructor, so an instance keeps pointing at
 * the same view objects. A new root needs a new call to bind.
 */
public final class FragmentHomePageNewIndexBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NoScrollGridView gvIndexGn;

  @NonNull
  public final ThumbnailView ibJiaofu;

  @NonNull
  public final ThumbnailView ibKaoshibaogao;

  @NonNull
  public final ThumbnailView ibShuren;

  @NonNull
  public final ThumbnailView ibYuejuan;

  @NonNull
  public final Banner indexGuanggaoBanner;

  @NonNull
  public final LinearLayout layoutJiaoyuxinxi;

  @NonNull
  public final LinearLayout llIndexJiaoyuxinxi;

  @NonNull
  public final LinearLayout llIndexTongzhigonggao;

  @NonNull
  public final LinearLayout llRightBtnJiaoyu;

  @NonNull
  public final LinearLayout llRightBtnTongzhi;

  @NonNull
  public final TextView noDataOfjiaoyu;

  @NonNull
  public final TextView noDataOftongzhi;

  @NonNull
  public final LinearLayout unreadLinear;

  @NonNull
  public final TextView unreadText;

  @NonNull
  public final RelativeLayout userIdLayout;

  /**
   * Private, so instances come only from bind, which has already checked that none of the
   * seventeen arguments is null.
   */
  private FragmentHomePageNewIndexBinding(@NonNull LinearLayout rootView,
      @NonNull NoScrollGridView gvIndexGn, @NonNull ThumbnailView ibJiaofu,
      @NonNull ThumbnailView ibKaoshibaogao, @NonNull ThumbnailView ibShuren,
      @NonNull ThumbnailView ibYuejuan, @NonNull Banner indexGuanggaoBanner,
      @NonNull LinearLayout layoutJiaoyuxinxi, @NonNull LinearLayout llIndexJiaoyuxinxi,
      @NonNull LinearLayout llIndexTongzhigonggao, @NonNull LinearLayout llRightBtnJiaoyu,
      @NonNull LinearLayout llRightBtnTongzhi, @NonNull TextView noDataOfjiaoyu,
      @NonNull TextView noDataOftongzhi, @NonNull LinearLayout unreadLinear,
      @NonNull TextView unreadText, @NonNull RelativeLayout userIdLayout) {
    this.rootView = rootView;
    this.gvIndexGn = gvIndexGn;
    this.ibJiaofu = ibJiaofu;
    this.ibKaoshibaogao = ibKaoshibaogao;
    this.ibShuren = ibShuren;
    this.ibYuejuan = ibYuejuan;
    this.indexGuanggaoBanner = indexGuanggaoBanner;
    this.layoutJiaoyuxinxi = layoutJiaoyuxinxi;
    this.llIndexJiaoyuxinxi = llIndexJiaoyuxinxi;
    this.llIndexTongzhigonggao = llIndexTongzhigonggao;
    this.llRightBtnJiaoyu = llRightBtnJiaoyu;
    this.llRightBtnTongzhi = llRightBtnTongzhi;
    this.noDataOfjiaoyu = noDataOfjiaoyu;
    this.noDataOftongzhi = noDataOftongzhi;
    this.unreadLinear = unreadLinear;
    this.unreadText = unreadText;
    this.userIdLayout = userIdLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomePageNewIndexBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent is used for layout params and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomePageNewIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching. Attaching happens below only when asked,
    // and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_home_page_new_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomePageNewIndexBinding bind(@NonNull View rootView) {
    int id;
    // Worked case: gv_index_gn and ib_jiaofu are present but ib_kaoshibaogao is absent. The third
    // lookup breaks out with id equal to R.id.ib_kaoshibaogao, the remaining thirteen lookups are
    // skipped, and the exception names that id.
    missingId: {
      id = R.id.gv_index_gn;
      NoScrollGridView gvIndexGn = ViewBindings.findChildViewById(rootView, id);
      if (gvIndexGn == null) {
        break missingId;
      }

      id = R.id.ib_jiaofu;
      ThumbnailView ibJiaofu = ViewBindings.findChildViewById(rootView, id);
      if (ibJiaofu == null) {
        break missingId;
      }

      id = R.id.ib_kaoshibaogao;
      ThumbnailView ibKaoshibaogao = ViewBindings.findChildViewById(rootView, id);
      if (ibKaoshibaogao == null) {
        break missingId;
      }

      id = R.id.ib_shuren;
      ThumbnailView ibShuren = ViewBindings.findChildViewById(rootView, id);
      if (ibShuren == null) {
        break missingId;
      }

      id = R.id.ib_yuejuan;
      ThumbnailView ibYuejuan = ViewBindings.findChildViewById(rootView, id);
      if (ibYuejuan == null) {
        break missingId;
      }

      id = R.id.index_guanggao_banner;
      // findChildViewById is generic, so a view whose inflated type is not a Banner fails with
      // ClassCastException at this assignment rather than returning null.
      Banner indexGuanggaoBanner = ViewBindings.findChildViewById(rootView, id);
      if (indexGuanggaoBanner == null) {
        break missingId;
      }

      id = R.id.layout_jiaoyuxinxi;
      LinearLayout layoutJiaoyuxinxi = ViewBindings.findChildViewById(rootView, id);
      if (layoutJiaoyuxinxi == null) {
        break missingId;
      }

      id = R.id.ll_index_jiaoyuxinxi;
      LinearLayout llIndexJiaoyuxinxi = ViewBindings.findChildViewById(rootView, id);
      if (llIndexJiaoyuxinxi == null) {
        break missingId;
      }

      id = R.id.ll_index_tongzhigonggao;
      LinearLayout llIndexTongzhigonggao = ViewBindings.findChildViewById(rootView, id);
      if (llIndexTongzhigonggao == null) {
        break missingId;
      }

      id = R.id.ll_right_btn_jiaoyu;
      LinearLayout llRightBtnJiaoyu = ViewBindings.findChildViewById(rootView, id);
      if (llRightBtnJiaoyu == null) {
        break missingId;
      }

      id = R.id.ll_right_btn_tongzhi;
      LinearLayout llRightBtnTongzhi = ViewBindings.findChildViewById(rootView, id);
      if (llRightBtnTongzhi == null) {
        break missingId;
      }

      id = R.id.no_data_ofjiaoyu;
      TextView noDataOfjiaoyu = ViewBindings.findChildViewById(rootView, id);
      if (noDataOfjiaoyu == null) {
        break missingId;
      }

      id = R.id.no_data_oftongzhi;
      TextView noDataOftongzhi = ViewBindings.findChildViewById(rootView, id);
      if (noDataOftongzhi == null) {
        break missingId;
      }

      id = R.id.unreadLinear;
      LinearLayout unreadLinear = ViewBindings.findChildViewById(rootView, id);
      if (unreadLinear == null) {
        break missingId;
      }

      id = R.id.unreadText;
      TextView unreadText = ViewBindings.findChildViewById(rootView, id);
      if (unreadText == null) {
        break missingId;
      }

      id = R.id.user_id_layout;
      RelativeLayout userIdLayout = ViewBindings.findChildViewById(rootView, id);
      if (userIdLayout == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, matching the type getRoot
      // declares.
      return new FragmentHomePageNewIndexBinding((LinearLayout) rootView, gvIndexGn, ibJiaofu,
          ibKaoshibaogao, ibShuren, ibYuejuan, indexGuanggaoBanner, layoutJiaoyuxinxi,
          llIndexJiaoyuxinxi, llIndexTongzhigonggao, llRightBtnJiaoyu, llRightBtnTongzhi,
          noDataOfjiaoyu, noDataOftongzhi, unreadLinear, unreadText, userIdLayout);
    }
    // Reached only through a break, so id here holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
