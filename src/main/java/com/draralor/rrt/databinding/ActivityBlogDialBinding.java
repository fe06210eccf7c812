/*
 * Wraps the inflated activity_blog_dial layout and holds a typed, final reference to each of its
 * id'd child views, plus a nested PublicNewTitleBinding for the view with id test111. Callers get
 * an instance from inflate, which inflates the layout and hands its root to bind, or by calling
 * bind directly on a root inflated elsewhere. bind looks up every required id in a fixed order. It
 * either builds the binding with all references filled or throws on the first id it cannot find,
 * so a constructed instance never holds a null view.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draralor.rrt.R;
import com.draralor.rrt.widget.MyGridView;

/**
 * Every field is final and set once by the private constructor, so instances only come from
 * inflate or bind and never change which views they point at.
 */
public final class ActivityBlogDialBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the given root to LinearLayout, so the
   * top element of activity_blog_dial must be one or the cast throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ScrollView blogDialAll;

  @NonNull
  public final RelativeLayout blogDialAll2;

  @NonNull
  public final LinearLayout circleButtonView;

  @NonNull
  public final LinearLayout circleCommListView;

  @NonNull
  public final EditText circleCommText;

  @NonNull
  public final ListView circleCommView;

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
  public final LinearLayout circleOpAll;

  @NonNull
  public final Button circleSendComm;

  @NonNull
  public final LinearLayout circleSsView;

  @NonNull
  public final RelativeLayout circleTitleView;

  @NonNull
  public final ImageView circleTxView;

  @NonNull
  public final LinearLayout circleZ;

  @NonNull
  public final LinearLayout circleZButtonView;

  @NonNull
  public final ImageView circleZPic;

  @NonNull
  public final TextView circleZView;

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
   * The view found under fb_tp is assigned to this type without a check in bind, so a layout
   * element of another class fails there with ClassCastException.
   */
  @NonNull
  public final MyGridView fbTp;

  /**
   * Holds a nested binding rather than a View: the view found under id test111 is the root of a
   * separate layout, and its child views are reached through this object's own fields.
   */
  @NonNull
  public final PublicNewTitleBinding test111;

  /**
   * Only bind calls this, and only after all twenty-nine lookups have succeeded, which is what
   * lets every field be declared non-null.
   */
  private ActivityBlogDialBinding(@NonNull LinearLayout rootView, @NonNull ScrollView blogDialAll,
      @NonNull RelativeLayout blogDialAll2, @NonNull LinearLayout circleButtonView,
      @NonNull LinearLayout circleCommListView, @NonNull EditText circleCommText,
      @NonNull ListView circleCommView, @NonNull LinearLayout circleFbBtView,
      @NonNull LinearLayout circleFbTpView, @NonNull TextView circleFjInfo,
      @NonNull ImageView circleFjPic, @NonNull TextView circleFjTitle,
      @NonNull RelativeLayout circleFjView, @NonNull LinearLayout circleNrView,
      @NonNull LinearLayout circleOpAll, @NonNull Button circleSendComm,
      @NonNull LinearLayout circleSsView, @NonNull RelativeLayout circleTitleView,
      @NonNull ImageView circleTxView, @NonNull LinearLayout circleZ,
      @NonNull LinearLayout circleZButtonView, @NonNull ImageView circleZPic,
      @NonNull TextView circleZView, @NonNull TextView fbBq, @NonNull TextView fbBt,
      @NonNull TextView fbName, @NonNull TextView fbNr, @NonNull TextView fbRq,
      @NonNull MyGridView fbTp, @NonNull PublicNewTitleBinding test111) {
    this.rootView = rootView;
    this.blogDialAll = blogDialAll;
    this.blogDialAll2 = blogDialAll2;
    this.circleButtonView = circleButtonView;
    this.circleCommListView = circleCommListView;
    this.circleCommText = circleCommText;
    this.circleCommView = circleCommView;
    this.circleFbBtView = circleFbBtView;
    this.circleFbTpView = circleFbTpView;
    this.circleFjInfo = circleFjInfo;
    this.circleFjPic = circleFjPic;
    this.circleFjTitle = circleFjTitle;
    this.circleFjView = circleFjView;
    this.circleNrView = circleNrView;
    this.circleOpAll = circleOpAll;
    this.circleSendComm = circleSendComm;
    this.circleSsView = circleSsView;
    this.circleTitleView = circleTitleView;
    this.circleTxView = circleTxView;
    this.circleZ = circleZ;
    this.circleZButtonView = circleZButtonView;
    this.circleZPic = circleZPic;
    this.circleZView = circleZView;
    this.fbBq = fbBq;
    this.fbBt = fbBt;
    this.fbName = fbName;
    this.fbNr = fbNr;
    this.fbRq = fbRq;
    this.fbTp = fbTp;
    this.test111 = test111;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view bind received, typed as LinearLayout so callers need no cast.
    return rootView;
  }

  @NonNull
  public static ActivityBlogDialBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attach, so the root is inflated detached and gets no
    // LayoutParams from a container until the caller adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBlogDialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. A given parent still supplies
    // LayoutParams for the root, and inflate returns the layout's own root rather than the parent,
    // which is what bind needs.
    View root = inflater.inflate(R.layout.activity_blog_dial, parent, false);
    if (attachToParent) {
      // Because attaching happens only after inflation, a true attachToParent needs a non-null
      // parent, since addView is called on it directly.
      parent.addView(root);
    }
    // Binding straight after inflation makes any id missing from activity_blog_dial surface here
    // as an exception, before the caller gets a binding.
    return bind(root);
  }

  @NonNull
  public static ActivityBlogDialBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in a fixed order and stop at the first null, so when several views are missing
    // only the earliest in this order is reported. A complete set reaches the return and skips the
    // throw below.
    missingId: {
      id = R.id.blog_dial_all;
      // Assigning the result to a typed local is an unchecked cast, so a view found under this id
      // but of another class throws ClassCastException instead of breaking out.
      ScrollView blogDialAll = ViewBindings.findChildViewById(rootView, id);
      if (blogDialAll == null) {
        break missingId;
      }

      id = R.id.blog_dial_all_2;
      RelativeLayout blogDialAll2 = ViewBindings.findChildViewById(rootView, id);
      if (blogDialAll2 == null) {
        break missingId;
      }

      id = R.id.circle_button_view;
      LinearLayout circleButtonView = ViewBindings.findChildViewById(rootView, id);
      if (circleButtonView == null) {
        break missingId;
      }

      id = R.id.circle_comm_list_view;
      LinearLayout circleCommListView = ViewBindings.findChildViewById(rootView, id);
      if (circleCommListView == null) {
        break missingId;
      }

      id = R.id.circle_comm_text;
      EditText circleCommText = ViewBindings.findChildViewById(rootView, id);
      if (circleCommText == null) {
        break missingId;
      }

      id = R.id.circle_comm_view;
      ListView circleCommView = ViewBindings.findChildViewById(rootView, id);
      if (circleCommView == null) {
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
      LinearLayout circleOpAll = ViewBindings.findChildViewById(rootView, id);
      if (circleOpAll == null) {
        break missingId;
      }

      id = R.id.circle_send_comm;
      Button circleSendComm = ViewBindings.findChildViewById(rootView, id);
      if (circleSendComm == null) {
        break missingId;
      }

      id = R.id.circle_ss_view;
      LinearLayout circleSsView = ViewBindings.findChildViewById(rootView, id);
      if (circleSsView == null) {
        break missingId;
      }

      id = R.id.circle_title_view;
      RelativeLayout circleTitleView = ViewBindings.findChildViewById(rootView, id);
      if (circleTitleView == null) {
        break missingId;
      }

      id = R.id.circle_tx_view;
      ImageView circleTxView = ViewBindings.findChildViewById(rootView, id);
      if (circleTxView == null) {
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
      ImageView circleZPic = ViewBindings.findChildViewById(rootView, id);
      if (circleZPic == null) {
        break missingId;
      }

      id = R.id.circle_z_view;
      TextView circleZView = ViewBindings.findChildViewById(rootView, id);
      if (circleZView == null) {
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
      MyGridView fbTp = ViewBindings.findChildViewById(rootView, id);
      if (fbTp == null) {
        break missingId;
      }

      id = R.id.test111;
      // Kept as a plain View because only its presence is checked here; its contents are handled
      // by the nested binding below.
      View test111 = ViewBindings.findChildViewById(rootView, id);
      if (test111 == null) {
        break missingId;
      }
      // The found view becomes the root of the nested binding, so the included layout's views are
      // looked up under it rather than under rootView.
      PublicNewTitleBinding binding_test111 = PublicNewTitleBinding.bind(test111);

      // The cast assumes rootView is a LinearLayout; bind called on another kind of root passes
      // every lookup and then fails here with ClassCastException.
      return new ActivityBlogDialBinding((LinearLayout) rootView, blogDialAll, blogDialAll2,
          circleButtonView, circleCommListView, circleCommText, circleCommView, circleFbBtView,
          circleFbTpView, circleFjInfo, circleFjPic, circleFjTitle, circleFjView, circleNrView,
          circleOpAll, circleSendComm, circleSsView, circleTitleView, circleTxView, circleZ,
          circleZButtonView, circleZPic, circleZView, fbBq, fbBt, fbName, fbNr, fbRq, fbTp,
          binding_test111);
    }
    // Turns the numeric id into its full resource name of the form package:type/entry, for example
    // com.draralor.rrt:id/fb_tp when the fb_tp lookup broke out, so the message names the layout
    // id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never receives a binding with a missing
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
