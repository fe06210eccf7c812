/*
 * Binds the seven required views of the activity_mingshi_online_detail layout, among them a media3
 * PlayerView and a ViewPager, to final fields. The inflate overloads build the tree and call bind.
 * bind checks the ids one after another and either returns a fully populated instance or throws,
 * naming the first absent id. Nothing is looked up after construction, so the fields reflect the
 * tree that was passed to bind.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.draralor.rrt.R;

public final class ActivityMingshiOnlineDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llTab3;

  @NonNull
  public final LinearLayout retryLayout;

  @NonNull
  public final TextView tvBackTab3;

  @NonNull
  public final TextView tvTab3;

  @NonNull
  public final TextView tvZhibaoDaojishi;

  /**
   * A media3 PlayerView; the binding only holds the reference, and attaching a player to it is
   * left to the caller.
   */
  @NonNull
  public final PlayerView videoplayer;

  @NonNull
  public final ViewPager vpContent;

  private ActivityMingshiOnlineDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llTab3, @NonNull LinearLayout retryLayout,
      @NonNull TextView tvBackTab3, @NonNull TextView tvTab3, @NonNull TextView tvZhibaoDaojishi,
      @NonNull PlayerView videoplayer, @NonNull ViewPager vpContent) {
    this.rootView = rootView;
    this.llTab3 = llTab3;
    this.retryLayout = retryLayout;
    this.tvBackTab3 = tvBackTab3;
    this.tvTab3 = tvTab3;
    this.tvZhibaoDaojishi = tvZhibaoDaojishi;
    this.videoplayer = videoplayer;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMingshiOnlineDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMingshiOnlineDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below rather than by the inflater; when attachToParent is true,
    // the parent must not be null.
    View root = inflater.inflate(R.layout.activity_mingshi_online_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMingshiOnlineDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    // The seven lookups run in declaration order and stop at the first failure, leaving that id in
    // id; a tree missing both tv_tab3 and vp_content reports tv_tab3, because its check comes
    // first.
    missingId: {
      id = R.id.ll_tab3;
      LinearLayout llTab3 = ViewBindings.findChildViewById(rootView, id);
      if (llTab3 == null) {
        break missingId;
      }

      id = R.id.retry_layout;
      LinearLayout retryLayout = ViewBindings.findChildViewById(rootView, id);
      if (retryLayout == null) {
        break missingId;
      }

      id = R.id.tv_back_tab3;
      TextView tvBackTab3 = ViewBindings.findChildViewById(rootView, id);
      if (tvBackTab3 == null) {
        break missingId;
      }

      id = R.id.tv_tab3;
      TextView tvTab3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTab3 == null) {
        break missingId;
      }

      id = R.id.tv_zhibao_daojishi;
      TextView tvZhibaoDaojishi = ViewBindings.findChildViewById(rootView, id);
      if (tvZhibaoDaojishi == null) {
        break missingId;
      }

      id = R.id.videoplayer;
      PlayerView videoplayer = ViewBindings.findChildViewById(rootView, id);
      if (videoplayer == null) {
        break missingId;
      }

      id = R.id.vp_content;
      ViewPager vpContent = ViewBindings.findChildViewById(rootView, id);
      if (vpContent == null) {
        break missingId;
      }

      // All seven views exist at this point; the root itself must be a LinearLayout or the cast
      // throws ClassCastException.
      return new ActivityMingshiOnlineDetailBinding((LinearLayout) rootView, llTab3, retryLayout,
          tvBackTab3, tvTab3, tvZhibaoDaojishi, videoplayer, vpContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
