/*
 * Binds the popup_loging layout, a LinearLayout root with an ImageView and a TextView beneath it.
 * inflate delegates to bind, which resolves delImage and then item_text and stops at the first one
 * missing. The NullPointerException it then throws carries that view's resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draralor.rrt.R;

public final class PopupLogingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: the layout root is also exposed publicly under this name.
   */
  @NonNull
  public final LinearLayout allOldData;

  @NonNull
  public final ImageView delImage;

  @NonNull
  public final TextView itemText;

  private PopupLogingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout allOldData,
      @NonNull ImageView delImage, @NonNull TextView itemText) {
    this.rootView = rootView;
    this.allOldData = allOldData;
    this.delImage = delImage;
    this.itemText = itemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupLogingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLogingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params. The false flag leaves attaching to the explicit
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_loging, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLogingBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out to the error below with its id.
    int id;
    missingId: {
      LinearLayout allOldData = (LinearLayout) rootView;

      // id is set before each lookup so that, when the break is taken, the message below names the
      // view that failed. For example, if delImage is found but item_text is not, the error cites
      // item_text.
      id = R.id.delImage;
      ImageView delImage = ViewBindings.findChildViewById(rootView, id);
      if (delImage == null) {
        break missingId;
      }

      id = R.id.item_text;
      TextView itemText = ViewBindings.findChildViewById(rootView, id);
      if (itemText == null) {
        break missingId;
      }

      return new PopupLogingBinding((LinearLayout) rootView, allOldData, delImage, itemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
