/*
 * Turns the item_tong_zhi_gonggao layout into an object with one typed field per required view.
 * inflate builds the view tree and passes its root to bind, which looks up five child views by id
 * in a fixed order. If every lookup succeeds, bind wraps them with the root in a new instance; if
 * one fails, it throws. All fields are final and set once in the private constructor, so an
 * instance keeps pointing at the same views for its whole life.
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

public final class ItemTongZhiGonggaoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tongzhiDay;

  @NonNull
  public final TextView tongzhiMonth;

  @NonNull
  public final LinearLayout tongzhiTime;

  @NonNull
  public final TextView tvGonggaoTitle;

  @NonNull
  public final TextView tvNumRead;

  private ItemTongZhiGonggaoBinding(@NonNull LinearLayout rootView, @NonNull TextView tongzhiDay,
      @NonNull TextView tongzhiMonth, @NonNull LinearLayout tongzhiTime,
      @NonNull TextView tvGonggaoTitle, @NonNull TextView tvNumRead) {
    this.rootView = rootView;
    this.tongzhiDay = tongzhiDay;
    this.tongzhiMonth = tongzhiMonth;
    this.tongzhiTime = tongzhiTime;
    this.tvGonggaoTitle = tvGonggaoTitle;
    this.tvNumRead = tvNumRead;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTongZhiGonggaoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a parent, and it is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTongZhiGonggaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout's own root rather than parent, which is
    // what bind needs. parent still supplies the root's layout params, and attaching is left to
    // the addView call below.
    View root = inflater.inflate(R.layout.item_tong_zhi_gonggao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTongZhiGonggaoBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so the error can name it.
    int id;
    missingId: {
      // The lookups search only the root's descendants, not the root itself, so a root that
      // carries one of these ids does not count as a match.
      id = R.id.tongzhi_day;
      TextView tongzhiDay = ViewBindings.findChildViewById(rootView, id);
      if (tongzhiDay == null) {
        break missingId;
      }

      id = R.id.tongzhi_month;
      TextView tongzhiMonth = ViewBindings.findChildViewById(rootView, id);
      if (tongzhiMonth == null) {
        break missingId;
      }

      id = R.id.tongzhi_time;
      LinearLayout tongzhiTime = ViewBindings.findChildViewById(rootView, id);
      if (tongzhiTime == null) {
        break missingId;
      }

      id = R.id.tv_gonggao_title;
      TextView tvGonggaoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGonggaoTitle == null) {
        break missingId;
      }

      id = R.id.tv_num_read;
      TextView tvNumRead = ViewBindings.findChildViewById(rootView, id);
      if (tvNumRead == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with a ClassCastException.
      return new ItemTongZhiGonggaoBinding((LinearLayout) rootView, tongzhiDay, tongzhiMonth,
          tongzhiTime, tvGonggaoTitle, tvNumRead);
    }
    // id still holds the last id tried, which is the one whose lookup returned null. If several
    // views are absent, only the first in the order above is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
