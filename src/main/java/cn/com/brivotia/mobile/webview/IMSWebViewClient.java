/*
 * Adapter that routes each resource request of the WebView it is installed on, and each page start
 * and finish, to a NetworkEngine, which decides whether to answer a request itself.
 */
package cn.com.brivotia.mobile.webview;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Hands the WebView's requests and page events to the NetworkEngine.
 */
public class IMSWebViewClient extends WebViewClient {

	private final NetworkEngine engine;

	public IMSWebViewClient(NetworkEngine engine) {
		this.engine = engine;
	}

	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
		WebResourceResponse response = engine.shouldInterceptRequest(view, request);
		// A null from the engine means it leaves the request alone; the base WebViewClient then
		// returns null too, so the WebView loads the resource normally.
		return response != null ? response : super.shouldInterceptRequest(view, request);
	}

	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		// The older url-only callback follows the same rule, so requests are routed whichever of
		// the two callbacks the WebView uses.
		WebResourceResponse response = engine.shouldInterceptRequest(view, url);
		return response != null ? response : super.shouldInterceptRequest(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		engine.onPageStarted(view, url);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		engine.onPageFinished(view, url);
	}
}
