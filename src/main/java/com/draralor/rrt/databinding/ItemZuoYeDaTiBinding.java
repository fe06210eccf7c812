/*
 * Gives typed access to the views of the item_zuo_ye_da_ti layout: two LinearLayout containers,
 * two TextViews and a WebViewMod. inflate creates the tree and forwards its root to bind. bind
 * then resolves all five ids in order and either builds the instance or throws, naming the first
 * id that could not be found. A finished instance holds every field non-null, because the
 * constructor is private and reached only after all lookups succeed.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draralor.rrt.R;
import com.draralor.rrt.utils.WebViewMod;

public final class ItemZuoYeDaTiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llOptions;

  @NonNull
  public final LinearLayout llShuomingDaan;

  @NonNull
  public final TextView tvBiaoti;

  @NonNull
  public final TextView tvZhangjie;

  @NonNull
  public final WebViewMod wvContent;

  private ItemZuoYeDaTiBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llOptions,
      @NonNull LinearLayout llShuomingDaan, @NonNull TextView tvBiaoti, @NonNull TextView tvZhangjie,
      @NonNull WebViewMod wvContent) {
    this.rootView = rootView;
    this.llOptions = llOptions;
    this.llShuomingDaan = llShuomingDaan;
    this.tvBiaoti = tvBiaoti;
    this.tvZhangjie = tvZhangjie;
    this.wvContent = wvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemZuoYeDaTiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemZuoYeDaTiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the returned view as the layout root instead of parent. Attaching is
    // done separately, so bind always receives the inflated root.
    View root = inflater.inflate(R.layout.item_zuo_ye_da_ti, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemZuoYeDaTiBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.ll_options;
      LinearLayout llOptions = ViewBindings.findChildViewById(rootView, id);
      if (llOptions == null) {
        break missingId;
      }

      id = R.id.ll_shuoming_daan;
      LinearLayout llShuomingDaan = ViewBindings.findChildViewById(rootView, id);
      if (llShuomingDaan == null) {
        break missingId;
      }

      id = R.id.tv_biaoti;
      TextView tvBiaoti = ViewBindings.findChildViewById(rootView, id);
      if (tvBiaoti == null) {
        break missingId;
      }

      id = R.id.tv_zhangjie;
      TextView tvZhangjie = ViewBindings.findChildViewById(rootView, id);
      if (tvZhangjie == null) {
        break missingId;
      }

      id = R.id.wv_content;
      // The lookup's result type follows the variable, so a view with this id that is not a
      // WebViewMod fails with a ClassCastException at this assignment rather than returning null.
      WebViewMod wvContent = ViewBindings.findChildViewById(rootView, id);
      if (wvContent == null) {
        break missingId;
      }

      // Reached only when all five lookups found a view. The root must be a LinearLayout or the
      // cast throws.
      return new ItemZuoYeDaTiBinding((LinearLayout) rootView, llOptions, llShuomingDaan, tvBiaoti,
          tvZhangjie, wvContent);
    }
    // The error names the id left in id by the failed lookup, for example tv_biaoti when both ll_
    // containers were found but that TextView was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
