/*
 * Binds the views of the fragment_home_page_contact_tab layout to typed fields: three radio
 * buttons, their radio group, three indicator views and the title layout. Both inflate overloads
 * inflate the layout and hand its root to bind, which callers can also use on a root they already
 * have. bind looks up each required child by id in a fixed order. It builds the immutable holder
 * only when all of them are found, and otherwise throws naming the first missing id.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.draralor.rrt.R;

public final class FragmentHomePageContactTabBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup activityGroupRadioGroup;

  @NonNull
  public final RadioButton contact;

  @NonNull
  public final RadioButton group;

  @NonNull
  public final RadioButton recent;

  @NonNull
  public final View tabIndicator1;

  @NonNull
  public final View tabIndicator2;

  @NonNull
  public final View tabIndicator3;

  @NonNull
  public final LinearLayout tabTitleLayout;

  private FragmentHomePageContactTabBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup activityGroupRadioGroup, @NonNull RadioButton contact,
      @NonNull RadioButton group, @NonNull RadioButton recent, @NonNull View tabIndicator1,
      @NonNull View tabIndicator2, @NonNull View tabIndicator3,
      @NonNull LinearLayout tabTitleLayout) {
    this.rootView = rootView;
    this.activityGroupRadioGroup = activityGroupRadioGroup;
    this.contact = contact;
    this.group = group;
    this.recent = recent;
    this.tabIndicator1 = tabIndicator1;
    this.tabIndicator2 = tabIndicator2;
    this.tabIndicator3 = tabIndicator3;
    this.tabTitleLayout = tabTitleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomePageContactTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomePageContactTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater take the root's layout params from it, while the false flag
    // defers attaching. When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_home_page_contact_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomePageContactTabBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block with id still set to the view that was
    // absent. The later lookups are skipped, so only that first id is reported.
    missingId: {
      id = R.id.activity_group_radioGroup;
      RadioGroup activityGroupRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (activityGroupRadioGroup == null) {
        break missingId;
      }

      id = R.id.contact;
      RadioButton contact = ViewBindings.findChildViewById(rootView, id);
      if (contact == null) {
        break missingId;
      }

      id = R.id.group;
      RadioButton group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.recent;
      RadioButton recent = ViewBindings.findChildViewById(rootView, id);
      if (recent == null) {
        break missingId;
      }

      id = R.id.tab_indicator_1;
      View tabIndicator1 = ViewBindings.findChildViewById(rootView, id);
      if (tabIndicator1 == null) {
        break missingId;
      }

      id = R.id.tab_indicator_2;
      View tabIndicator2 = ViewBindings.findChildViewById(rootView, id);
      if (tabIndicator2 == null) {
        break missingId;
      }

      id = R.id.tab_indicator_3;
      View tabIndicator3 = ViewBindings.findChildViewById(rootView, id);
      if (tabIndicator3 == null) {
        break missingId;
      }

      // The title layout is the root itself, so it is taken by a cast, because findChildViewById
      // searches only the root's children. A root of another type throws ClassCastException here.
      LinearLayout tabTitleLayout = (LinearLayout) rootView;

      return new FragmentHomePageContactTabBinding((LinearLayout) rootView,
          activityGroupRadioGroup, contact, group, recent, tabIndicator1, tabIndicator2,
          tabIndicator3, tabTitleLayout);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
