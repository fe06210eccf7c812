/*
 * Base fragment that gives subclasses the application object, the shared image loader and one
 * progress dialog. The dialog is created on the first showProgress and reused by later show and
 * hide calls.
 */
package com.telrolin.activity;

import android.app.ProgressDialog;

import androidx.fragment.app.Fragment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telrolin.application.BaseApplication;

/**
 * 基础 Fragment:提供 Application、图片加载器和加载进度框
 */
public class BaseFragment extends Fragment {

    protected ImageLoader mImageLoader = ImageLoader.getInstance();

    private ProgressDialog progressDialog;

    public BaseApplication getCoreApplication() {
        return BaseApplication.application;
    }

    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }
        progressDialog.show();
    }

    public void hideProgress() {
        // Calling hideProgress before any showProgress does nothing.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
