/*
 * Binds fragment_home_page_contact, a RelativeLayout root holding a ViewPager, a search
 * LinearLayout and TextView, and an included tab layout. bind looks up the four children in order.
 * The tab view is then wrapped by FragmentHomePageContactTabBinding.bind, and the constructor
 * stores that nested binding, not the raw view. inflate builds the tree, optionally attaches it,
 * and hands it to bind.
 */
package com.draralor.rrt.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.draralor.rrt.R;

public final class FragmentHomePageContactBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewPager customViewPager;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final TextView searchTextview;

  /**
   * Holds a nested binding rather than a View, so the tab's children are reached through that
   * binding rather than by id lookups here.
   */
  @NonNull
  public final FragmentHomePageContactTabBinding tabTitleLayout;

  private FragmentHomePageContactBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewPager customViewPager, @NonNull LinearLayout searchLayout,
      @NonNull TextView searchTextview, @NonNull FragmentHomePageContactTabBinding tabTitleLayout) {
    this.rootView = rootView;
    this.customViewPager = customViewPager;
    this.searchLayout = searchLayout;
    this.searchTextview = searchTextview;
    this.tabTitleLayout = tabTitleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomePageContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomePageContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the return value the layout's root, which bind casts
    // to RelativeLayout.
    View root = inflater.inflate(R.layout.fragment_home_page_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomePageContactBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.custom_view_pager;
      ViewPager customViewPager = ViewBindings.findChildViewById(rootView, id);
      if (customViewPager == null) {
        break missingId;
      }

      id = R.id.search_layout;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.search_textview;
      TextView searchTextview = ViewBindings.findChildViewById(rootView, id);
      if (searchTextview == null) {
        break missingId;
      }

      id = R.id.tab_title_layout;
      // Taken as a plain View because only its existence is checked here; a missing tab view is
      // reported under tab_title_layout by this method's own message.
      View tabTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabTitleLayout == null) {
        break missingId;
      }
      // The nested bind runs only after the tab view is found, and anything it throws propagates
      // from that call rather than through the missingId path below.
      FragmentHomePageContactTabBinding binding_tabTitleLayout = FragmentHomePageContactTabBinding.bind(tabTitleLayout);

      // Built only after the nested binding exists, so all four child references and the root are
      // set.
      return new FragmentHomePageContactBinding((RelativeLayout) rootView, customViewPager,
          searchLayout, searchTextview, binding_tabTitleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
