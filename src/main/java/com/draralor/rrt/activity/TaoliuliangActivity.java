/*
 * Shows a web page for the saved user in an embedded WebView, with a back button that closes the
 * screen. onCreate sets the layout, then sets up the WebView, wires the back button and finally
 * loads the page.
 */
package com.draralor.rrt.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.draralor.rrt.R;

public class TaoliuliangActivity extends CommonActivity {
    private WebView web;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taoliuliang);
        // This must run before setdata, which uses the WebView set up here.
        initViews();
        addlistner();
        setdata();
    }

    private void addlistner() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initViews() {
        web = (WebView) findViewById(R.id.webview);
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each clicked link loads in this same WebView instead of another app, and
                // returning true marks it as handled.
                view.loadUrl(url);
                return true;
            }
        });
        web.getSettings().setJavaScriptEnabled(true);
        findTitle();
    }

    private void setdata() {
        // When no user id is saved, the empty default makes the URL end in "userid=".
        String userId = getCoreApplication().getPreferenceConfig().getString("userid", "");
        title.setText("淘流量");
        String url = "http://pm.partner.example/Order/explain?userid=" + userId;
        web.loadUrl(url);
    }

}
