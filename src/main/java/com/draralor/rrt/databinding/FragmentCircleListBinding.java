/*
 * Binds the fragment_circle_list layout, a RelativeLayout root with twelve required children: an
 * EditText, a Button, a PullToRefreshListView, five LinearLayouts, two ImageViews and two
 * TextViews. inflate builds the tree and passes it to bind, which checks each ID in alphabetical
 * order and throws on the first absent one, naming it. Only a complete set of children produces an
 * instance, so code holding it can use every field without null checks.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.draralor.rrt.R;

public final class FragmentCircleListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText circleCommText;

  /**
   * The list type comes from the com.handmark pull-to-refresh library, so the view in the layout
   * must be that class or a subclass for the typed lookup to succeed.
   */
  @NonNull
  public final PullToRefreshListView circleList;

  @NonNull
  public final LinearLayout circleNull;

  @NonNull
  public final ImageView circleTxTopView;

  @NonNull
  public final LinearLayout circleXcButton;

  @NonNull
  public final LinearLayout circleZyButton;

  /**
   * Field and ID keep the spelling cricle, unlike the circle prefix of the others, so a search for
   * circle does not find them.
   */
  @NonNull
  public final LinearLayout cricleTopItem;

  @NonNull
  public final LinearLayout messageListInputLayout;

  @NonNull
  public final Button messageSend;

  @NonNull
  public final ImageView taoliuliang;

  @NonNull
  public final TextView topName;

  @NonNull
  public final TextView topS;

  /**
   * Private; bind passes the root and the twelve views in the same order it looks them up.
   */
  private FragmentCircleListBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText circleCommText, @NonNull PullToRefreshListView circleList,
      @NonNull LinearLayout circleNull, @NonNull ImageView circleTxTopView,
      @NonNull LinearLayout circleXcButton, @NonNull LinearLayout circleZyButton,
      @NonNull LinearLayout cricleTopItem, @NonNull LinearLayout messageListInputLayout,
      @NonNull Button messageSend, @NonNull ImageView taoliuliang, @NonNull TextView topName,
      @NonNull TextView topS) {
    this.rootView = rootView;
    this.circleCommText = circleCommText;
    this.circleList = circleList;
    this.circleNull = circleNull;
    this.circleTxTopView = circleTxTopView;
    this.circleXcButton = circleXcButton;
    this.circleZyButton = circleZyButton;
    this.cricleTopItem = cricleTopItem;
    this.messageListInputLayout = messageListInputLayout;
    this.messageSend = messageSend;
    this.taoliuliang = taoliuliang;
    this.topName = topName;
    this.topS = topS;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Typed as RelativeLayout, so callers get the root's layout class without casting.
    return rootView;
  }

  @NonNull
  public static FragmentCircleListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root's layout_ attributes have no parent to build layout params
    // from and are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCircleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching happens below so that
    // the root, not the parent, is returned.
    View root = inflater.inflate(R.layout.fragment_circle_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCircleListBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child that is missing.
    int id;
    missingId: {
      id = R.id.circle_comm_text;
      // findChildViewById returns null if rootView is not a ViewGroup, so any other view reports
      // circle_comm_text as missing.
      EditText circleCommText = ViewBindings.findChildViewById(rootView, id);
      if (circleCommText == null) {
        break missingId;
      }

      id = R.id.circle_list;
      // A view with this ID but of a different class throws ClassCastException at this assignment
      // instead of breaking out.
      PullToRefreshListView circleList = ViewBindings.findChildViewById(rootView, id);
      if (circleList == null) {
        break missingId;
      }

      id = R.id.circle_null;
      LinearLayout circleNull = ViewBindings.findChildViewById(rootView, id);
      if (circleNull == null) {
        break missingId;
      }

      id = R.id.circle_tx_top_view;
      ImageView circleTxTopView = ViewBindings.findChildViewById(rootView, id);
      if (circleTxTopView == null) {
        break missingId;
      }

      id = R.id.circle_xc_button;
      LinearLayout circleXcButton = ViewBindings.findChildViewById(rootView, id);
      if (circleXcButton == null) {
        break missingId;
      }

      id = R.id.circle_zy_button;
      LinearLayout circleZyButton = ViewBindings.findChildViewById(rootView, id);
      if (circleZyButton == null) {
        break missingId;
      }

      id = R.id.cricle_top_item;
      LinearLayout cricleTopItem = ViewBindings.findChildViewById(rootView, id);
      if (cricleTopItem == null) {
        break missingId;
      }

      id = R.id.message_list_input_layout;
      LinearLayout messageListInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageListInputLayout == null) {
        break missingId;
      }

      id = R.id.message_send;
      Button messageSend = ViewBindings.findChildViewById(rootView, id);
      if (messageSend == null) {
        break missingId;
      }

      // If several children are absent, only the first in this order is named, and the next
      // surfaces once that one is added.
      id = R.id.taoliuliang;
      ImageView taoliuliang = ViewBindings.findChildViewById(rootView, id);
      if (taoliuliang == null) {
        break missingId;
      }

      id = R.id.top_name;
      TextView topName = ViewBindings.findChildViewById(rootView, id);
      if (topName == null) {
        break missingId;
      }

      id = R.id.top_s;
      TextView topS = ViewBindings.findChildViewById(rootView, id);
      if (topS == null) {
        break missingId;
      }

      // Reached only after all twelve lookups; a root that is not a RelativeLayout fails here with
      // ClassCastException.
      return new FragmentCircleListBinding((RelativeLayout) rootView, circleCommText, circleList,
          circleNull, circleTxTopView, circleXcButton, circleZyButton, cricleTopItem,
          messageListInputLayout, messageSend, taoliuliang, topName, topS);
    }
    // For example, a missing top_s gives "Missing required view with ID: com.draralor.rrt:id/top_s".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
