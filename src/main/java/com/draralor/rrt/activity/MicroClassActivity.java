/*
 * Hosts the web page named by the webUrl extra in a WebView, with or without a title bar as chosen
 * by hasTitle. initWebView turns on script and DOM storage, keeps http links inside the view, and
 * hands other schemes and downloads to the system. It also exposes JsInteration to page script
 * under the name "webView". Fullscreen video goes through showCustomView and hideCustomView, which
 * share customView, fullscreenContainer and customViewCallback; a non-null customView means
 * fullscreen is showing. The back key leaves fullscreen first, then steps back through web
 * history, then closes the page.
 */
package com.draralor.rrt.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.telrolin.widget.CustomToast;
import com.draralor.rrt.R;

/**
 * 微课等网页应用：打开传入的 webUrl。
 * hasTitle 为空时不带标题栏；"default" 时标题取网页标题；其它值即标题文字。
 */
public class MicroClassActivity extends CommonActivity {
    /**
     * One shared params object sizes both the video view in its container and the container in the
     * window.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    protected WebView webView;
    private ProgressBar progressBar;
    private TextView webTitle;
    /**
     * When null, the layout has no title bar and webTitle stays null. It is only read when it
     * equals "default", which always means the titled layout.
     */
    private String hasTitle;
    private FrameLayout fullscreenContainer; // 全屏容器
    /**
     * Non-null exactly while fullscreen video is showing.
     */
    private View customView; // 全屏时的布局
    private WebChromeClient.CustomViewCallback customViewCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hasTitle = getIntent().getStringExtra("hasTitle");
        // 是否带有标题
        if (hasTitle != null) {
            setContentView(R.layout.activety_micro_h5_new);
            webTitle = (TextView) findViewById(R.id.title);
            // With "default" the title starts empty until onReceivedTitle fills it.
            webTitle.setText("default".equals(hasTitle) ? "" : hasTitle);
            findViewById(R.id.new_back).setOnClickListener(v -> finish());
        } else {
            setContentView(R.layout.activety_micro_h5);
        }
        webView = (WebView) findViewById(R.id.micro_h5);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        initWebView();
        // The page is loaded after initWebView, so the clients and the script bridge are in place
        // for the first page.
        webView.loadUrl(getIntent().getStringExtra("webUrl"));
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(true);
        // Text zoom of 100 percent keeps page text at its own size whatever the system font scale
        // is.
        webView.getSettings().setTextZoom(100);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any address starting with "http" (http or https) is loaded here. Other schemes
                // go to whatever app handles them, and a missing handler's exception is caught.
                // Returning true in both cases stops the WebView's own handling.
                if (url.startsWith("http")) {
                    view.loadUrl(url);
                } else {
                    // 其它协议交给系统处理
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides at 100 and reappears for the next load.
                progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                progressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Only in "default" mode does the page title replace the text; a fixed title stays
                // as given.
                if ("default".equals(hasTitle)) {
                    webTitle.setText(title);
                }
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                showCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
            }
        });
        // Downloads are not fetched here; the address is handed to another app.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Page script calls these methods on the object named "webView".
        webView.addJavascriptInterface(new JsInteration(), "webView");
    }

    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // A second show request while one is already showing is refused at once through its own
        // callback.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);// 横屏
        // The container is laid over the whole decor view, so it covers the title bar and the
        // page.
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(this);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The callback is kept so hideCustomView can report the end of fullscreen.
        customViewCallback = callback;
    }

    private void hideCustomView() {
        // Does nothing when fullscreen is not showing, so a repeated hide has no effect.
        if (customView == null) {
            return;
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
        // A value of 0 under the FLAG_FULLSCREEN mask clears only that flag.
        getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        // The WebView is told the view is hidden only after the container has been removed and the
        // state reset.
        customViewCallback.onCustomViewHidden();
        webView.setVisibility(View.VISIBLE);
    }

    /**
     * 返回键先退出全屏，再返回上一页网页，最后关闭页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (customView != null) {
                hideCustomView();
            } else if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            // The back key is consumed in all three cases, so the system never handles it here.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public class JsInteration {
        @JavascriptInterface
        public void ShowToast(String string) {
            CustomToast.showToast(MicroClassActivity.this, string);
        }

        @JavascriptInterface
        public void Close() {
            finish();
        }

        @JavascriptInterface
        public void JumpToNativeBuy(String schoolId, String eduSysId, String userId, String goodsTypeId) {
            // Sent as a local broadcast, so it reaches only receivers registered with
            // LocalBroadcastManager in this app process.
            LocalBroadcastManager.getInstance(MicroClassActivity.this).sendBroadcast(new Intent("JumpToNativeBuy").putExtra("schoolId", schoolId)
                    .putExtra("eduSysId", eduSysId).putExtra("userId", userId).putExtra("goodsTypeId", goodsTypeId));
        }
    }

    /**
     * 全屏播放视频时盖在窗口上的黑色容器
     */
    public static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            // Consumes every touch so nothing reaches the page beneath the video.
            return true;
        }
    }
}
