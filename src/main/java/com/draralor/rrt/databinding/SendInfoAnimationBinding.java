/*
 * Gives typed access to the send_info_animation layout, a RelativeLayout root with one ImageView
 * and one TextView. Both inflate paths end in bind, which resolves send_notice_addimg and then
 * vioce_length. It returns a binding only if both are found; otherwise it throws a
 * NullPointerException naming the missing one.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draralor.rrt.R;

public final class SendInfoAnimationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView sendNoticeAddimg;

  @NonNull
  public final TextView vioceLength;

  private SendInfoAnimationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView sendNoticeAddimg, @NonNull TextView vioceLength) {
    this.rootView = rootView;
    this.sendNoticeAddimg = sendNoticeAddimg;
    this.vioceLength = vioceLength;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SendInfoAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SendInfoAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching the root. The explicit addView below does
    // that, so a null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.send_info_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SendInfoAnimationBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out to the error below with its id.
    int id;
    missingId: {
      // Ids are assigned just before their lookups. So if send_notice_addimg is found but
      // vioce_length is not, the error names vioce_length.
      id = R.id.send_notice_addimg;
      ImageView sendNoticeAddimg = ViewBindings.findChildViewById(rootView, id);
      if (sendNoticeAddimg == null) {
        break missingId;
      }

      id = R.id.vioce_length;
      TextView vioceLength = ViewBindings.findChildViewById(rootView, id);
      if (vioceLength == null) {
        break missingId;
      }

      // Casting the root succeeds only when the layout root is a RelativeLayout.
      return new SendInfoAnimationBinding((RelativeLayout) rootView, sendNoticeAddimg, vioceLength);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
