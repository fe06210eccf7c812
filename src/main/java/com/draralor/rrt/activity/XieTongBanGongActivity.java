/*
 * Shows an office web page in a WebView and signs in by passing the stored access token as a token
 * query parameter. The address is chosen from the first six characters of the stored location. A
 * spinner dialog covers the load until WebChromeClient reports progress 100, while endLoaded,
 * which onPageStarted resets, decides whether the inline progress bar updates. Full-screen video
 * is drawn in landscape inside a holder added to the window's decor view. The back key first
 * leaves full screen, then walks the WebView history, then finishes; pages can call ShowToast and
 * Close through the script object named webView, and downloads are handed to another app.
 */
package com.draralor.rrt.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.telrolin.widget.CustomToast;
import com.draralor.rrt.R;
import com.draralor.rrt.utils.Utils;

public class XieTongBanGongActivity extends CommonActivity {

    private Context context;
    private Activity activity;
    private ProgressBar progressBar;
    /**
     * Match-parent params shared by the full-screen holder and the video view placed inside it.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * False from each page start until progress reaches 100; while it is false, progress updates
     * move the inline bar.
     */
    private Boolean endLoaded;
    private WebView webView;
    /**
     * Static, so every instance of this activity shares it; onDestroy and spinnerStop dismiss it
     * and set it to null.
     */
    private static ProgressDialog spinnerDialog = null;
    private FrameLayout fullscreenContainer; // 全屏容器
    /**
     * Non-null exactly while a full-screen view is shown; showCustomView, hideCustomView and the
     * back key all test it.
     */
    private View customView; // 全屏时的布局
    private WebChromeClient.CustomViewCallback customViewCallback; // 回调
    private Toast mToast;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activety_micro_h5);
        context = this;
        activity = this;
        endLoaded = false;
        initView();
    }


    @Override
    public void onStop() {
        super.onStop();

        // Reloads the page whenever the activity stops, so the page loads afresh when the user
        // returns.
        webView.reload();
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before the WebView is destroyed, so no dialog window stays
        // attached to the finishing activity.
        if (spinnerDialog != null) {
            spinnerDialog.dismiss();
            spinnerDialog = null;
        }
        webView.destroy();
        super.onDestroy();
    }

    /**
     * 初始化页面
     */
    private void initView() {
        webView = (WebView) findViewById(R.id.micro_h5);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        initWebView();
    }

    @SuppressLint("WrongConstant")
    private void initWebView() {

        // The spinner starts before the settings are applied; it is stopped either by progress 100
        // or by the empty-token exit below.
        spinnerStart();
        WebView.setWebContentsDebuggingEnabled(true);
        //设置显示图片
        webView.getSettings().setLoadsImagesAutomatically(true);

        /**
         * 1、LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
         * 2、LOAD_DEFAULT：（默认）根据cache-control决定是否从网络上取数据。
         * 3、LOAD_CACHE_ONLY: 不访问网络，只读取本地缓存数据
         * 4、LOAD_NO_CACHE: 不使用缓存，只从网络获取数据.
         * */
        if (Utils.isNetworkConnected(context)) {
            // With no network, cached pages are used even if they have expired, so a page loaded
            // before can still show offline.
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        // 可以编辑JS页面里面的alert
        // WebChromeClient同样是WebView的一个辅助方法，
        // 处理JavaScript的对话框、网站图标、网站标题等等
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides, endLoaded is set and the spinner is dismissed. Later
                // values below 100 for the same page leave the bar hidden until onPageStarted
                // clears the flag.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                    endLoaded = true;
                    spinnerStop();
                } else {
                    if (!endLoaded) {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(newProgress);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // The message is shown as a toast and then passed to the default handler, which
                // returns false, so WebView also shows its own alert dialog.
                CustomToast.showToast(context, message);
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public View getVideoLoadingProgressView() {
                // Returns an empty full-screen frame, shown in place of the default loading view
                // while a video buffers.
                FrameLayout frameLayout = new FrameLayout(XieTongBanGongActivity.this);
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }

            @Override
            public void onShowCustomView(View view, final CustomViewCallback callback) {
                XieTongBanGongActivity.this.showCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                XieTongBanGongActivity.this.hideCustomView();
            }

        });

        webView.setWebViewClient(new weikeWebViewClient());
        webView.setDownloadListener(new MyDownloadListenter()); //下载
        // Exposed to page scripts as window.webView; its methods run on a WebView thread, not on
        // the UI thread.
        webView.addJavascriptInterface(new JsInteration(), "webView");

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);// 设置此属性，可任意比例缩放。大视图模式
        webSettings.setSupportZoom(true);// 设置出现缩放工具
        webSettings.setLoadWithOverviewMode(true);// 自适应屏幕
        webSettings.setJavaScriptEnabled(true);

        //获取存在本地的user_token
        String user_token = getCoreApplication().getPreferenceConfig().getString("access_token", "");
        String userLocation = getCoreApplication().getPreferenceConfig().getString("user_location", "");
        String url = "";
        if ("".equals(user_token)) {
            CustomToast.showToast(this, "认证失败！");
            spinnerStop();
            return;
        } else if (!userLocation.equals("")) {
            // 按地区编码前6位选择对应的OA地址
            String aacode = userLocation.length() >= 6 ? userLocation.substring(0, 6) : userLocation;
            switch (aacode) {
                case "532601":
                    url = "http://oa.edu-portal.example/oadd/AuthorizeYHZX.aspx";
                    break;
                case "532600":
                    url = "http://oa.edu-portal.example/oadd9/AuthorizeYHZX.aspx";
                    break;
                case "532622":
                    url = "http://oa2.edu-portal.example/oadd2/AuthorizeYHZX.aspx";
                    break;
                case "532623":
                    url = "http://oa2.edu-portal.example/oadd3/AuthorizeYHZX.aspx";
                    break;
                case "532624":
                    url = "http://oa2.edu-portal.example/oadd4/AuthorizeYHZX.aspx";
                    break;
                case "532625":
                    url = "http://oa2.edu-portal.example/oadd5/AuthorizeYHZX.aspx";
                    break;
                case "532626":
                    url = "http://oa2.edu-portal.example/oadd6/AuthorizeYHZX.aspx";
                    break;
                case "532627":
                    url = "http://oa2.edu-portal.example/oadd7/AuthorizeYHZX.aspx";
                    break;
                case "532628":
                    url = "http://oa2.edu-portal.example/oadd8/AuthorizeYHZX.aspx";
                    break;
                default:
                    url = "http://oa.edu-portal.example/oadd/AuthorizeYHZX.aspx";
                    break;
            }
        }
        else {
            url = "http://oa.edu-portal.example/oadd/AuthorizeYHZX.aspx";
        }

        // The token is appended as the only query parameter, for example address?token=abc.
        webView.loadUrl(url + "?token=" + user_token);
    }

    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        // Forces landscape, then wraps the video in MicroClassActivity's holder and adds it over
        // the whole decor view. The callback is kept so hideCustomView can notify the WebView
        // later.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);// 横屏
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new MicroClassActivity.FullscreenHolder(this);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        setStatusBarVisibility(false);
        customViewCallback = callback;
    }

    private void hideCustomView() {
        if (customView == null) {
            return;
        }
        // Undoes showCustomView in reverse order: portrait, status bar back, holder removed and
        // fields cleared. Only then is the stored callback told, so the WebView can resume inline
        // playback.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
        setStatusBarVisibility(true);
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        webView.setVisibility(View.VISIBLE);
    }

    private void setStatusBarVisibility(boolean visible) {
        // FLAG_FULLSCREEN is the mask, so passing 0 clears it and shows the status bar, while
        // passing the flag sets it and hides the bar.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    /**
     * Keeps navigation inside this WebView and marks page starts for the progress logic.
     */
    class weikeWebViewClient extends WebViewClient {
        // 主要处理跳转过程
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link loads in this same WebView and true is returned, so no browser opens and
            // the history serves the back key.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view,
                                       SslErrorHandler handler, SslError error) {
            // Pages with certificate errors are cancelled and do not load.
            handler.cancel();
        }

        // 开始加载网页时要做的工作
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Lets onProgressChanged show the inline bar again for the new page.
            endLoaded = false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Turns image loading back on if it was switched off; initWebView already enables it.
            if (!webView.getSettings().getLoadsImagesAutomatically()) {
                webView.getSettings().setLoadsImagesAutomatically(true);
            }
        }
    }

    /**
     * 处理返回键是关掉当前webview，返回上一级webview
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed: it closes full screen first, otherwise steps back in the
        // WebView history, and finishes only when no history is left. Other keys go to the default
        // handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                if (customView != null) {
                    hideCustomView();
                } else if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 实现下载功能
     */
    class MyDownloadListenter implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                    String mimetype, long contentLength) {
            // The download address is opened with ACTION_VIEW, so whichever app handles it does
            // the download; user agent, type and length are not used.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    /**
     * Page scripts call these methods on a WebView background thread.
     */
    public class JsInteration {
        //定义js需要调用的方法
        //被js调用的方法必须加入@JavascriptInterface注解
        @JavascriptInterface
        public void ShowToast(String string) {
            //js调用这个方法时将弹窗msg的内容
            CustomToast.showToast(context, string);
        }

        /**
         * finish is posted to the UI thread because JavaScript bridge calls arrive on another
         * thread.
         */
        @JavascriptInterface
        public void Close() {
            //js调用的退出方法
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
    }

    /**
     * Black full-screen background that consumes every touch, so nothing beneath it reacts while a
     * video is full screen.
     */
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }

    }


    /**
     * 显示加载进度Dialog
     */
    private void spinnerStart() {
        // Runs on the UI thread because it builds views. The dialog cannot be cancelled, has no
        // dimming and a transparent window, and shows only a centred indeterminate ProgressBar.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                spinnerDialog = new ProgressDialog(XieTongBanGongActivity.this);
                spinnerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        spinnerDialog = null;
                    }
                });
                spinnerDialog.setCancelable(false);
                spinnerDialog.setIndeterminate(true);

                RelativeLayout centeredLayout = new RelativeLayout(XieTongBanGongActivity.this);
                centeredLayout.setGravity(Gravity.CENTER);
                centeredLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                ProgressBar progressBar = new ProgressBar(XieTongBanGongActivity.this);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                progressBar.setLayoutParams(layoutParams);

                centeredLayout.addView(progressBar);

                spinnerDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                spinnerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                spinnerDialog.show();
                // The content is set after show() so it replaces the layout the ProgressDialog
                // builds when first shown.
                spinnerDialog.setContentView(centeredLayout);
            }
        });
    }

    /**
     * Stop spinner spinner.
     */
    private void spinnerStop() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only a dialog that is still showing is dismissed; afterwards the field is null,
                // so repeated calls do nothing.
                if (spinnerDialog != null && spinnerDialog.isShowing()) {
                    spinnerDialog.dismiss();
                    spinnerDialog = null;
                }
            }
        });
    }

}
