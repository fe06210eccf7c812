/*
 * Binds the photo_wall_iteam layout, whose only required child is a MyGridView. inflate creates
 * the tree and passes its root to bind. bind looks up the grid by id and either wraps it with the
 * LinearLayout root or throws, naming the id that was missing.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draralor.rrt.R;
import com.draralor.rrt.widget.MyGridView;

public final class PhotoWallIteamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyGridView photoWall;

  private PhotoWallIteamBinding(@NonNull LinearLayout rootView, @NonNull MyGridView photoWall) {
    this.rootView = rootView;
    this.photoWall = photoWall;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoWallIteamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoWallIteamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the layout root rather than parent; attaching happens only through the addView
    // below.
    View root = inflater.inflate(R.layout.photo_wall_iteam, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoWallIteamBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.photo_wall;
      // A view with this id that is not a MyGridView fails with a ClassCastException at this
      // assignment instead of returning null.
      MyGridView photoWall = ViewBindings.findChildViewById(rootView, id);
      if (photoWall == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type makes this cast throw.
      return new PhotoWallIteamBinding((LinearLayout) rootView, photoWall);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
