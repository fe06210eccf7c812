package cn.com.brivotia.mobile.webview;

import android.webkit.JavascriptInterface;

/**
 * The JavaScript interface "NetworkEngine": the page's hooked XHRs hand their requests here.
 */
public class IMSWebViewXHRWorker {

	private final NetworkEngine engine;

	public IMSWebViewXHRWorker(NetworkEngine engine) {
		this.engine = engine;
	}

	@JavascriptInterface
	public void handleWebViewXHR(String data) {
		engine.handleWebViewXHR(data);
	}

	@JavascriptInterface
	public void handleWebViewXHRFormPost(String data) {
		engine.handleWebViewXHRFormPost(data);
	}
}
