/*
 * Binds the ten views of layout activity_send_circle to typed final fields under a LinearLayout
 * root. The views are two TextViews, three EditText fields, two Buttons, an ImageButton and two
 * list views. Both inflate methods build the view tree and pass the root to bind. bind looks up
 * every id in a fixed order, and the private constructor is called only when all ten are found.
 * The first id that comes back null ends bind with a NullPointerException naming it.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draralor.rrt.R;
import com.draralor.rrt.widget.HorizontalListView;

/**
 * Holds the views of activity_send_circle. Two different HorizontalListView classes are used: the
 * imported one from com.draralor.rrt.widget and the one from com.telrolin.widget.
 */
public final class ActivitySendCircleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names mirror the layout ids as spelled; for example, add_cricle_cat becomes
   * addCricleCat.
   */
  @NonNull
  public final TextView addCricleCat;

  @NonNull
  public final HorizontalListView circleCatView;

  /**
   * Written fully qualified because the simple name HorizontalListView already refers to the
   * com.draralor.rrt.widget import.
   */
  @NonNull
  public final com.telrolin.widget.HorizontalListView sendCircleImgList;

  @NonNull
  public final EditText sendCircleTitle;

  /**
   * An EditText, unlike addCricleCat above, which is a TextView.
   */
  @NonNull
  public final EditText sendCricleCat;

  @NonNull
  public final EditText sendNoticeContent;

  @NonNull
  public final Button sendTagBm;

  @NonNull
  public final Button sendTagWqgk;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final ImageButton uploadPic;

  /**
   * Parameter order matches the lookup order in bind. The two list parameters have distinct
   * classes, so swapping circleCatView and sendCircleImgList does not compile.
   */
  private ActivitySendCircleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addCricleCat, @NonNull HorizontalListView circleCatView,
      @NonNull com.telrolin.widget.HorizontalListView sendCircleImgList,
      @NonNull EditText sendCircleTitle, @NonNull EditText sendCricleCat,
      @NonNull EditText sendNoticeContent, @NonNull Button sendTagBm, @NonNull Button sendTagWqgk,
      @NonNull TextView textView3, @NonNull ImageButton uploadPic) {
    this.rootView = rootView;
    this.addCricleCat = addCricleCat;
    this.circleCatView = circleCatView;
    this.sendCircleImgList = sendCircleImgList;
    this.sendCircleTitle = sendCircleTitle;
    this.sendCricleCat = sendCricleCat;
    this.sendNoticeContent = sendNoticeContent;
    this.sendTagBm = sendTagBm;
    this.sendTagWqgk = sendTagWqgk;
    this.textView3 = textView3;
    this.uploadPic = uploadPic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySendCircleBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither attached nor given a container's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySendCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on. The view is added by the following step, which calls
    // addView on parent and so needs it non-null when attaching.
    View root = inflater.inflate(R.layout.activity_send_circle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySendCircleBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, with id naming it.
    int id;
    missingId: {
      id = R.id.add_cricle_cat;
      TextView addCricleCat = ViewBindings.findChildViewById(rootView, id);
      if (addCricleCat == null) {
        break missingId;
      }

      id = R.id.circle_cat_view;
      // This is the com.draralor.rrt.widget class. If the view with id circle_cat_view has any other
      // type, the assignment throws a ClassCastException.
      HorizontalListView circleCatView = ViewBindings.findChildViewById(rootView, id);
      if (circleCatView == null) {
        break missingId;
      }

      id = R.id.send_circle_img_list;
      // Here the com.telrolin.widget class is expected, so swapping the two list types in the
      // layout makes binding fail.
      com.telrolin.widget.HorizontalListView sendCircleImgList = ViewBindings.findChildViewById(rootView, id);
      if (sendCircleImgList == null) {
        break missingId;
      }

      id = R.id.send_circle_title;
      EditText sendCircleTitle = ViewBindings.findChildViewById(rootView, id);
      if (sendCircleTitle == null) {
        break missingId;
      }

      // send_cricle_cat is a separate id from circle_cat_view and add_cricle_cat; each is looked
      // up and checked on its own.
      id = R.id.send_cricle_cat;
      EditText sendCricleCat = ViewBindings.findChildViewById(rootView, id);
      if (sendCricleCat == null) {
        break missingId;
      }

      id = R.id.send_notice_content;
      EditText sendNoticeContent = ViewBindings.findChildViewById(rootView, id);
      if (sendNoticeContent == null) {
        break missingId;
      }

      // The two Buttons, send_tag_bm and send_tag_wqgk, come after the three EditText lookups in
      // the check order.
      id = R.id.send_tag_bm;
      Button sendTagBm = ViewBindings.findChildViewById(rootView, id);
      if (sendTagBm == null) {
        break missingId;
      }

      id = R.id.send_tag_wqgk;
      Button sendTagWqgk = ViewBindings.findChildViewById(rootView, id);
      if (sendTagWqgk == null) {
        break missingId;
      }

      // textView3 is required like every other id here; removing it from the layout makes bind
      // throw.
      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.upload_pic;
      ImageButton uploadPic = ViewBindings.findChildViewById(rootView, id);
      if (uploadPic == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException when a view of another type is passed
      // to bind.
      return new ActivitySendCircleBinding((LinearLayout) rootView, addCricleCat, circleCatView,
          sendCircleImgList, sendCircleTitle, sendCricleCat, sendNoticeContent, sendTagBm,
          sendTagWqgk, textView3, uploadPic);
    }
    // For example, "Missing required view with ID: com.draralor.rrt:id/upload_pic" when upload_pic is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
