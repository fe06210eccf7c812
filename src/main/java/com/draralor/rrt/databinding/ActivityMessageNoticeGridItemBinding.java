/*
 * Binds a grid cell layout whose root is a SquareLayout holding a single image view. inflate
 * builds the cell and calls bind; bind finds the image by id and throws a NullPointerException
 * naming that id if it is absent.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telrolin.widget.SquareLayout;
import com.draralor.rrt.R;

/**
 * The root type comes from an external widget library, so getRoot returns that type rather than a
 * plain ViewGroup.
 */
public final class ActivityMessageNoticeGridItemBinding implements ViewBinding {
  @NonNull
  private final SquareLayout rootView;

  @NonNull
  public final ImageView itemImage;

  /**
   * Private, so only bind creates instances, and only once the image has been found.
   */
  private ActivityMessageNoticeGridItemBinding(@NonNull SquareLayout rootView,
      @NonNull ImageView itemImage) {
    this.rootView = rootView;
    this.itemImage = itemImage;
  }

  @Override
  @NonNull
  public SquareLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageNoticeGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The cell is left detached with no container layout params; the caller or an adapter must add
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageNoticeGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the cell root itself, even when a parent is
    // given, which keeps bind working on the cell.
    View root = inflater.inflate(R.layout.activity_message_notice_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageNoticeGridItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.item_image;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      // The cast requires the cell root to be a SquareLayout; any other root type throws
      // ClassCastException here.
      return new ActivityMessageNoticeGridItemBinding((SquareLayout) rootView, itemImage);
    }
    // With a single lookup, reaching this line always means item_image was not found below the
    // root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
