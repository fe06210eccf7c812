/*
 * Shows the password-retrieval web page inside a WebView. The address comes from the
 * "server_forget_password_address" preference and falls back to a built-in default. Links open in
 * the same WebView, and a progress indicator shows until the page reaches 100 percent.
 */
package com.draralor.rrt.activity;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.draralor.rrt.R;

public class ForgetPasswordActivity extends CommonActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetpassword);
        assignViews();
        adddListener();
        loadUrl();
    }

    private void assignViews() {
        findTitle();
        title.setText("找回密码");
        webView = (WebView) findViewById(R.id.forget_password);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                webView.getSettings().setAllowContentAccess(true);
                webView.getSettings().supportMultipleWindows();
                webView.getSettings().setSupportZoom(true);
                webView.loadUrl(url);
                return true;
            }
        });

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().supportMultipleWindows();
        webView.getSettings().setSupportZoom(true);
        // Set to adapt the screen
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Called many times per load; the indicator stays up until progress reaches 100.
                if (progress == 100) {
                    hideProgress();
                } else {
                    showProgress();
                }

            }
        });
    }

    private void adddListener() {
        back.setOnClickListener((view)->finish());
    }

    private void loadUrl(){
        String url = getCoreApplication().getPreferenceConfig().getString("server_forget_password_address", "https://login.portal.example/account/RetrievePassword");
        // Loading an empty page first clears any content before the real address loads.
        webView.loadData("", "text/html", "UTF-8");
        webView.loadUrl(url);
    }
}
