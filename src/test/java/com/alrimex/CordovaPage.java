package com.alrimex;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.apache.cordova.CordovaActivity;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/** The web page's side of the Cordova host: talks to the plug-ins through cordova.js's prompt bridge. */
public class CordovaPage {
    public final CordovaActivity activity;
    private final WebView webView;
    private final String secret;
    private int callbackId;

    public CordovaPage() {
        ActivityController<CordovaActivity> controller = Robolectric.buildActivity(CordovaActivity.class).setup();
        activity = controller.get();
        activity.loadUrl("file:///android_asset/www/index.html");
        webView = activity.findViewById(100);
        secret = prompt("", "gap_init:0"); // bridge mode 0: the page polls for results
    }

    private String prompt(String message, String defaultValue) {
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        final String[] answer = new String[1];
        JsPromptResult result = new JsPromptResult(new android.webkit.JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(android.webkit.JsResult r) {
            }
        }) {
            @Override
            public void confirm(String value) {
                answer[0] = value;
            }
        };
        chrome.onJsPrompt(webView, "file:///android_asset/www/index.html", message, defaultValue, result);
        return answer[0];
    }

    /** cordova.exec(service, action, args): returns the messages sent back at once. */
    public String exec(String service, String action, String jsonArgs) {
        String id = service + (++callbackId);
        return prompt(jsonArgs, "gap:[" + secret + ",\"" + service + "\",\"" + action + "\",\"" + id + "\"]");
    }

    /** The messages the plug-ins sent back later. */
    public String poll() {
        return prompt("1", "gap_poll:" + secret);
    }

    /** The last script the plug-ins ran in the page (their events). */
    public String lastScript() {
        return shadowOf(webView).getLastEvaluatedJavascript();
    }
}
