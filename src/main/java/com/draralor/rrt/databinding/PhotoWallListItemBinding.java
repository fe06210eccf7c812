/*
 * Maps the photo_wall_list_item layout onto a binding with four required views: two TextViews, an
 * ImageView and a RelativeLayout, all under a LinearLayout root. inflate builds the tree and
 * passes its root to bind. bind resolves the ids in a fixed order and stops at the first missing
 * one, throwing with its name; otherwise it stores all five views in final fields through the
 * private constructor.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draralor.rrt.R;

public final class PhotoWallListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView wallListCount;

  @NonNull
  public final ImageView wallListPic;

  @NonNull
  public final TextView wallListTitle;

  @NonNull
  public final RelativeLayout wallListView;

  private PhotoWallListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView wallListCount,
      @NonNull ImageView wallListPic, @NonNull TextView wallListTitle,
      @NonNull RelativeLayout wallListView) {
    this.rootView = rootView;
    this.wallListCount = wallListCount;
    this.wallListPic = wallListPic;
    this.wallListTitle = wallListTitle;
    this.wallListView = wallListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoWallListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoWallListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root because attach is false. When attachToParent is true, the addView
    // below attaches it to parent.
    View root = inflater.inflate(R.layout.photo_wall_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoWallListItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so the error can name it.
    int id;
    missingId: {
      // Lookups cover only the root's descendants, so wall_list_view is found as a nested
      // RelativeLayout and never as the root.
      id = R.id.wall_list_count;
      TextView wallListCount = ViewBindings.findChildViewById(rootView, id);
      if (wallListCount == null) {
        break missingId;
      }

      id = R.id.wall_list_pic;
      ImageView wallListPic = ViewBindings.findChildViewById(rootView, id);
      if (wallListPic == null) {
        break missingId;
      }

      id = R.id.wall_list_title;
      TextView wallListTitle = ViewBindings.findChildViewById(rootView, id);
      if (wallListTitle == null) {
        break missingId;
      }

      id = R.id.wall_list_view;
      // A view with this id that is not a RelativeLayout fails with a ClassCastException at this
      // assignment.
      RelativeLayout wallListView = ViewBindings.findChildViewById(rootView, id);
      if (wallListView == null) {
        break missingId;
      }

      // Executed only when all four views exist. The root must be a LinearLayout or the cast
      // throws.
      return new PhotoWallListItemBinding((LinearLayout) rootView, wallListCount, wallListPic,
          wallListTitle, wallListView);
    }
    // id holds the failed lookup's id; for example, with count and pic present but title absent,
    // the message names wall_list_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
