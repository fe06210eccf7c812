/*
 * Splits the activity's landscape width so the live video takes the left 70 percent and the web
 * view the right 30 percent, and undoes that split. showLiveFragment creates the video container
 * once under a fixed view id, moves the web view (or the first child of the container's parent) to
 * the right and adds the live fragment if the caller has none. hideLiveFragment removes that
 * fragment and gives the web view the full width again. The caller keeps the returned fragment and
 * passes it back to hideLiveFragment.
 */
package com.alrimex.school.live.cordovaplugin.zijingimpl.logic;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alrimex.mst.live.cordovaplugin.common.ScreenInfoUtil;

public class LiveFragmentHelper {

    /**
     * Fixed view ids: the container is found again by 99 on later calls, and 100 is the id looked
     * up for the web view.
     */
    final static int containerViewId = 99;
    final static int webViewId = 100;

    /**
     * Returns the fragment passed in when one exists; otherwise it creates one from fragmentClass,
     * which needs a public no-argument constructor, and adds it to the container.
     */
    public static Fragment showLiveFragment(Activity mainActivity, Fragment fragment, Class<? extends Fragment> fragmentClass) {

        Point screenInfoLandscape = ScreenInfoUtil.getScreenInfoLandscape(mainActivity);
        // Double.intValue truncates the product; a 1920-wide landscape screen gives a 1344-wide
        // container and a 576-wide web view with a left margin of 1344.
        int containerWidth = new Double(screenInfoLandscape.x * 0.7).intValue();
        int webviewLeftMargin = containerWidth;
        int webviewWidth = new Double(screenInfoLandscape.x * 0.3).intValue();

        FrameLayout containerView = null;
        containerView = mainActivity.findViewById(containerViewId);
        // The container is added only on the first call, so repeated calls reuse it instead of
        // stacking new containers.
        if (containerView == null) {
            containerView = new FrameLayout(mainActivity.getApplicationContext());
            containerView.setId(containerViewId);
            FrameLayout.LayoutParams containerLayoutParams = new FrameLayout.LayoutParams(containerWidth, FrameLayout.LayoutParams.MATCH_PARENT);
            mainActivity.addContentView(containerView, containerLayoutParams);
        }

        View webView = mainActivity.findViewById(webViewId);

        if (webView != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) webView.getLayoutParams();
            layoutParams.leftMargin = webviewLeftMargin;
            layoutParams.width = webviewWidth;
            webView.setLayoutParams(layoutParams);
        } else {

            // With no view of id 100, the first child of the container's parent is treated as the
            // web view; the cast requires that parent to lay out its children with FrameLayout
            // parameters.
            ViewGroup containerViewParent = (ViewGroup) containerView.getParent();
            View child = containerViewParent.getChildAt(0);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) child.getLayoutParams();
            layoutParams.leftMargin = webviewLeftMargin;
            layoutParams.width = webviewWidth;
            child.setLayoutParams(layoutParams);
        }

        if (fragment == null) {
            Fragment liveFragment = null;
            try {
                liveFragment = fragmentClass.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
            FragmentTransaction transaction = mainActivity.getFragmentManager().beginTransaction();
            transaction.add(containerView.getId(), liveFragment);
            transaction.commit();
            return liveFragment;
        }
        return fragment;
    }

    /**
     * Expects showLiveFragment to have run, since the else branch reads the container by id; the
     * container itself stays in the view tree, empty.
     */
    public static void hideLiveFragment(Activity mainActivity, Fragment liveFragment) {

        FragmentManager fragmentManager = mainActivity.getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.remove(liveFragment);
        transaction.commit();
        View webView = mainActivity.findViewById(webViewId);
        if (webView != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) webView.getLayoutParams();
            // Margin 0 and MATCH_PARENT undo the 30 percent width set in showLiveFragment.
            layoutParams.leftMargin = 0;
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            webView.setLayoutParams(layoutParams);
        } else {
            FrameLayout containerView = mainActivity.findViewById(containerViewId);
            ViewGroup containerViewParent = (ViewGroup) containerView.getParent();
            View child = containerViewParent.getChildAt(0);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) child.getLayoutParams();
            layoutParams.leftMargin = 0;
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            child.setLayoutParams(layoutParams);
        }

    }


}
