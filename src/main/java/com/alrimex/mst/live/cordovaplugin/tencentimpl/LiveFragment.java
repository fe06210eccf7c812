/*
 * Splits a landscape activity so that this fragment takes the left 70% of the screen and the
 * existing web content takes the right 30%, and hideLiveFragment undoes the split.
 * showLiveFragment adds a FrameLayout container with id 99 to the activity, or reuses it if it
 * already exists. It narrows and shifts either the view with id 100 or, if there is none, the
 * first child of the container's parent, and then adds this fragment into the container.
 * hideLiveFragment removes the fragment and restores that view to full width with no margin. The
 * container view stays in the layout, so a later show finds it by id and reuses it.
 */
package com.alrimex.mst.live.cordovaplugin.tencentimpl;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alrimex.mst.live.cordovaplugin.common.ScreenInfoUtil;

public class LiveFragment extends Fragment {

    static final int containerViewId = 99;
    static final int webViewId = 100;

    public void showLiveFragment(Activity mainActivity) {
        Point screenInfo = ScreenInfoUtil.getScreenInfoLandscape(mainActivity);
        // Widths are truncated to int; on a 1920-pixel long edge the container is 1344 wide, and
        // the web view gets left margin 1344 and width 576, so the two fill the screen side by
        // side.
        int containerWidth = new Double(screenInfo.x * 0.7).intValue();
        int webviewLeftMargin = containerWidth;
        int webviewWidth = new Double(screenInfo.x * 0.3).intValue();

        FrameLayout containerView = mainActivity.findViewById(containerViewId);
        FrameLayout.LayoutParams containerLayoutParams;
        FrameLayout.LayoutParams webviewLayoutParams;
        // The container is created only once; because addContentView places it beside the
        // activity's existing content, the else branch below can reach that content as child 0 of
        // the container's parent.
        if (containerView == null) {
            containerView = new FrameLayout(mainActivity.getApplicationContext());
            containerView.setId(containerViewId);
            containerLayoutParams = new FrameLayout.LayoutParams(containerWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            mainActivity.addContentView(containerView, containerLayoutParams);
        }
        View webView = mainActivity.findViewById(webViewId);

        if (webView != null) {
            webviewLayoutParams = (FrameLayout.LayoutParams) webView.getLayoutParams();
            webviewLayoutParams.leftMargin = webviewLeftMargin;
            webviewLayoutParams.width = webviewWidth;
            webView.setLayoutParams(webviewLayoutParams);
        } else {
            // Landscape is requested only in this branch, where no view has id 100, before the
            // first content child is resized.
            mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            View contentView = ((ViewGroup) containerView.getParent()).getChildAt(0);
            webviewLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
            webviewLayoutParams.leftMargin = webviewLeftMargin;
            webviewLayoutParams.width = webviewWidth;
            contentView.setLayoutParams(webviewLayoutParams);
        }

        TRTCVideoRoomFragment videoFragment = new TRTCVideoRoomFragment();

        FragmentManager fragmentManager = mainActivity.getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The fragment goes into the container by its fixed id, so the container must already be
        // attached, which the steps above ensure.
        fragmentTransaction.add(containerView.getId(), this);
        fragmentTransaction.commit();
    }

    /**
     * Must be called while the fragment is attached, because getActivity() is used without a null
     * check.
     */
    public void hideLiveFragment() {
        Activity mainActivity = this.getActivity();
        FragmentManager fragmentManager = mainActivity.getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.remove(this);
        fragmentTransaction.commit();

        View webView = mainActivity.findViewById(webViewId);
        FrameLayout.LayoutParams webviewLayoutParams;
        if (webView != null) {
            webviewLayoutParams = (FrameLayout.LayoutParams) webView.getLayoutParams();
            webviewLayoutParams.leftMargin = 0;
            webviewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            webView.setLayoutParams(webviewLayoutParams);
        } else {
            // This branch relies on the container created by showLiveFragment; if show was never
            // called, findViewById returns null and the next line throws.
            FrameLayout containerView = mainActivity.findViewById(containerViewId);
            ViewGroup contentView = (ViewGroup) containerView.getParent();
            View contentRootView = contentView.getChildAt(0);
            webviewLayoutParams = (FrameLayout.LayoutParams) contentRootView.getLayoutParams();
            webviewLayoutParams.leftMargin = 0;
            webviewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            contentRootView.setLayoutParams(webviewLayoutParams);
        }
    }

}
