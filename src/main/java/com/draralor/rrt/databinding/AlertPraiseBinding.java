/*
 * Wraps the alert_praise layout, a LinearLayout root with one EditText, praiseContent. inflate
 * builds the tree and delegates to bind, which finds praiseContent by id and builds the holder.
 * Callers then reach the EditText through the final field.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draralor.rrt.R;

public final class AlertPraiseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText praiseContent;

  private AlertPraiseBinding(@NonNull LinearLayout rootView, @NonNull EditText praiseContent) {
    this.rootView = rootView;
    this.praiseContent = praiseContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertPraiseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertPraiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater parent with false applies the parent's layout params without attaching;
    // attaching, which needs a non-null parent, happens only below.
    View root = inflater.inflate(R.layout.alert_praise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertPraiseBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.praise_content;
      // A view under praise_content that is not an EditText makes this assignment throw
      // ClassCastException instead of taking the missing-id path.
      EditText praiseContent = ViewBindings.findChildViewById(rootView, id);
      if (praiseContent == null) {
        break missingId;
      }

      return new AlertPraiseBinding((LinearLayout) rootView, praiseContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
