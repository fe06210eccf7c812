/*
 * Splits a landscape activity between the live video and the existing page: a FrameLayout with a
 * fixed id is placed on the left for the live fragment, and the page view is moved to the right.
 * showLiveFragment sizes both, creates the container only once and adds a fragment unless one is
 * passed in. hideLiveFragment removes the fragment and gives the page the full width again. Views
 * are found by the fixed ids, and when no view has the web-view id, the first child of the
 * container's parent is used instead.
 */
package com.alrimex.mst.live.cordovaplugin.zijingimpl.logic;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alrimex.mst.live.cordovaplugin.common.ScreenInfoUtil;
import com.alrimex.mst.live.cordovaplugin.zijingimpl.ui.MediaSimulcastFragment;

public class LiveFragmentHelper {
    /**
     * Fixed view ids used to find the container and the web view again on later calls; the
     * container keeps its id after a hide, so the next show reuses it.
     */
    final static int containerViewId = 99;
    final static int webViewId = 100;

    public static MediaSimulcastFragment showLiveFragment(final Activity mainActivity, MediaSimulcastFragment oldLiveFragment) {
        Point screenInfo = ScreenInfoUtil.getScreenInfoLandscape(mainActivity);

        // The live container takes the left 70% of the screen, the web view the remaining 30%.
        int containerWidth = new Double(screenInfo.x * 0.7).intValue();
        // For example, a landscape width of 1920 gives a 1344-pixel container and a web view that
        // starts at 1344 with a width of 576.
        int webviewLeftMargin = containerWidth;
        int webviewWidth = new Double(screenInfo.x * 0.3).intValue();

        FrameLayout containerView = (FrameLayout) mainActivity.findViewById(containerViewId);

        // The container is created only on the first show; later shows reuse it at the width it
        // was first given.
        if (containerView == null) {
            containerView = new FrameLayout(mainActivity.getApplicationContext());
            containerView.setId(containerViewId);
            FrameLayout.LayoutParams containerLayoutParams = new FrameLayout.LayoutParams(containerWidth, FrameLayout.LayoutParams.MATCH_PARENT);
            mainActivity.addContentView(containerView, containerLayoutParams);
        }

        View webView = mainActivity.findViewById(webViewId);
        if (webView != null) {
            FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) webView.getLayoutParams();
            layout.leftMargin = webviewLeftMargin;
            layout.width = webviewWidth;
            webView.setLayoutParams(layout);
        }
        else {
            // When no view has the web-view id, the first child of the content parent is treated
            // as the page view, and its layout params are taken as FrameLayout.LayoutParams.
            View otherView = ((ViewGroup)containerView.getParent()).getChildAt(0);
            FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) otherView.getLayoutParams();
            layout.leftMargin = webviewLeftMargin;
            layout.width = webviewWidth;
            otherView.setLayoutParams(layout);
        }


        MediaSimulcastFragment ret = null;
        // A fragment passed in is returned as it is, with no new transaction, so the container
        // holds only one fragment.
        if (oldLiveFragment == null) {
            ret = new MediaSimulcastFragment();
            FragmentManager fragmentManager = mainActivity.getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(containerView.getId(), ret);
            // commit schedules the add instead of running it at once, so the fragment may not be
            // attached yet when this method returns.
            fragmentTransaction.commit();
        }
        else {
            ret = oldLiveFragment;
        }

        return ret;
    }

    public static void hideLiveFragment(final Activity mainActivity, MediaSimulcastFragment liveFragment) {

        FragmentManager fragmentManager = mainActivity.getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Only the fragment is removed; the container view stays in the activity.
        fragmentTransaction.remove(liveFragment);

        fragmentTransaction.commit();


        View webView = mainActivity.findViewById(webViewId);
        if (webView != null) {
            FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) webView.getLayoutParams();
            layout.leftMargin = 0;
            layout.width = FrameLayout.LayoutParams.MATCH_PARENT;
            webView.setLayoutParams(layout);
        }
        else {
            // This branch relies on the container from an earlier show, since the page view is
            // reached through the container's parent.
            FrameLayout containerView = (FrameLayout) mainActivity.findViewById(containerViewId);
            ViewGroup parentView = (ViewGroup) containerView.getParent();
            View otherView = parentView.getChildAt(0);
            FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) otherView.getLayoutParams();
            layout.leftMargin = 0;
            layout.width = FrameLayout.LayoutParams.MATCH_PARENT;
            otherView.setLayoutParams(layout);
        }

    }

}
