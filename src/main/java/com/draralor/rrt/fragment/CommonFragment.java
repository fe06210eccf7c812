/*
 * Base fragment that makes the hosting activity's status bar transparent and lets content draw
 * behind it before the fragment's own creation runs. It also backs the showProgress/hideProgress
 * overrides with a lazily created loading dialog.
 */
package com.draralor.rrt.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.telrolin.activity.BaseFragment;
import com.draralor.rrt.utils.LottieProgressDialog;

public class CommonFragment extends BaseFragment {

    private LottieProgressDialog mProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //透明状态栏
        Window window = getActivity().getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        //添加Flag把状态栏设为可绘制模式
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置状态栏为透明
        window.setStatusBarColor(Color.TRANSPARENT);
        super.onCreate(savedInstanceState);

    }

    @Override
    public void showProgress() {
        // The dialog is built and coloured once, on the first call, and then reused; later calls
        // only reset the text and show it again.
        if (mProgressDialog == null) {
            mProgressDialog = new LottieProgressDialog(getContext());
            mProgressDialog.setColors(Color.parseColor("#1d7ad9"));
        }
        mProgressDialog.setText("正在加载...");
        mProgressDialog.show();
    }

    @Override
    public void hideProgress() {
        // Hiding before any show does nothing, because no dialog exists yet.
        if (mProgressDialog == null) return;
        mProgressDialog.dismiss();
    }

}
