/*
 * Bridges OkHttp's CookieJar to the process-wide CookieManager that the WebView uses. Cookies from
 * responses are written into it, and each request reads them back, so both sides share one store.
 */
package cn.com.brivotia.mobile.webview;

import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Keeps OkHttp's cookies in the CookieManager of the WebView, so the page and OkHttp share them.
 */
public class SyncableCookieJar implements CookieJar {

	private final CookieManager cookieManager;

	public SyncableCookieJar(WebView webView) {
		cookieManager = CookieManager.getInstance();
	}

	@Override
	public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
		for (Cookie cookie : cookies) {
			cookieManager.setCookie(url.toString(), cookie.toString());
		}
	}

	@Override
	public List<Cookie> loadForRequest(HttpUrl url) {
		List<Cookie> cookies = new ArrayList<>();
		String cookie = cookieManager.getCookie(url.toString());
		if (!TextUtils.isEmpty(cookie)) {
			// The manager returns one header-style string such as "a=1; b=2". Splitting on
			// semicolons yields "a=1" and "b=2", each parsed against the request URL, and any part
			// that Cookie.parse rejects is dropped.
			for (String part : cookie.split(";")) {
				Cookie parsed = Cookie.parse(url, part.trim());
				if (parsed != null) {
					cookies.add(parsed);
				}
			}
		}
		return cookies;
	}
}
