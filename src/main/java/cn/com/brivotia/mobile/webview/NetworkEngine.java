package cn.com.brivotia.mobile.webview;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.com.brivotia.mobile.http.HTTP_CODE;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URI;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpMethod;

import org.apache.hc.client5.http.classic.HttpClient;
import org.apache.hc.client5.http.classic.methods.HttpGet;
import org.apache.hc.client5.http.classic.methods.HttpUriRequestBase;
import org.apache.hc.core5.http.ClassicHttpResponse;
import org.apache.hc.core5.http.ContentType;
import org.apache.hc.core5.http.Header;
import org.apache.hc.core5.http.HttpEntity;
import org.apache.hc.core5.http.HttpResponse;
import org.apache.hc.core5.http.ParseException;
import org.apache.hc.core5.http.io.HttpClientResponseHandler;
import org.apache.hc.core5.http.io.entity.ByteArrayEntity;
import org.apache.hc.core5.http.io.entity.EntityUtils;
import org.apache.hc.core5.http.io.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkEngine {

	private WebView webView;
	/**
	 * Authorities (host, plus port when the url has one) that are handled natively, matched
	 * exactly by containsHost. It stays null when a constructor gets null or empty hosts or a null
	 * backend, and then no request is taken over except the hook script asset.
	 */
	private String[] hosts;

	/**
	 * Set by handleWebViewXHRFormPost and cleared by the first lookup that consumes a record
	 * through the form-post branch; while true, getBodyAndUrl and getOkHttpBodyAndUrl match a
	 * record by url alone and ignore its random value.
	 */
	private boolean isFormPost = false;

	/**
	 * Used only by the HttpsURLConnection path; when ignoreHostNameVerifier is true that path
	 * installs a verifier that accepts every hostname.
	 */
	private SSLSocketFactory sslSocketFactory;
	private boolean ignoreHostNameVerifier;

	private WebViewNetworker networker;

	/**
	 * Pending request records, each a JSON object with url and body and usually random, headers
	 * and infosecformdata. The copy-on-write list lets the lookups remove a matched entry inside
	 * their own loop while other threads append, since each iterator walks a snapshot. Records
	 * that never match stay in the list.
	 */
	private final List<JSONObject> responseDataList = new CopyOnWriteArrayList<>();

	/**
	 * Scheme, authority and path of the last page seen by onPageStarted, used to turn relative
	 * record urls into absolute ones. They are null until onPageStarted succeeds once, and
	 * resolving a relative url before that throws NullPointerException in concat.
	 */
	private String currentProtocol;
	private String currentAuthority;
	private String currentPath;
	private String currentWebName;
	private CookieManager cookieManager;

	/**
	 * A copy of the caller's client whose cookie jar is a SyncableCookieJar built on this WebView;
	 * the client the caller passed in keeps its own settings.
	 */
	private OkHttpClient okHttpClient;

	private HttpClient httpClient;

	/**
	 * Engine for the HttpsURLConnection path. Each constructor keeps its backend and hosts only
	 * when hosts is non-empty and the backend non-null, so an instance ends up with at most one
	 * backend; a null webView returns at once and leaves every field null, webView and
	 * cookieManager included.
	 */
	public NetworkEngine(WebView webView, String[] hosts, SSLSocketFactory sslSocketFactory, boolean ignoreHostNameVerifier) {
		if (webView == null) {
			return;
		}
		if (hosts != null && hosts.length > 0 && sslSocketFactory != null) {
			this.hosts = hosts;
			this.sslSocketFactory = sslSocketFactory;
			this.ignoreHostNameVerifier = ignoreHostNameVerifier;
		}
		WebSettings webSettings = webView.getSettings();
		webSettings.setDomStorageEnabled(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowUniversalAccessFromFileURLs(true);
		webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

		// Interfaces added here are visible to pages loaded afterwards, as window.NetworkEngine;
		// the worker receives this engine, and webView is assigned only after this call.
		webView.addJavascriptInterface(new IMSWebViewXHRWorker(this), "NetworkEngine");
		this.webView = webView;
		cookieManager = CookieManager.getInstance();
	}

	/**
	 * Engine that hands each intercepted request to a WebViewNetworker, which returns status,
	 * headers and body as an HttpResult.
	 */
	public NetworkEngine(WebView webView, String[] hosts, WebViewNetworker networker) {
		if (webView == null) {
			return;
		}
		if (hosts != null && hosts.length > 0 && networker != null) {
			this.hosts = hosts;
			this.networker = networker;
		}
		WebSettings webSettings = webView.getSettings();
		webSettings.setDomStorageEnabled(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowUniversalAccessFromFileURLs(true);
		webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

		webView.addJavascriptInterface(new IMSWebViewXHRWorker(this), "NetworkEngine");
		this.webView = webView;
		cookieManager = CookieManager.getInstance();
	}

	/**
	 * Engine that sends intercepted requests through OkHttp.
	 */
	public NetworkEngine(WebView webView, String[] hosts, OkHttpClient okHttpClient) {
		if (webView == null) {
			return;
		}
		if (hosts != null && hosts.length > 0 && okHttpClient != null) {
			this.hosts = hosts;
			this.okHttpClient = okHttpClient.newBuilder().cookieJar(new SyncableCookieJar(webView)).build();
		}
		WebSettings webSettings = webView.getSettings();
		webSettings.setDomStorageEnabled(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowUniversalAccessFromFileURLs(true);
		webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

		webView.addJavascriptInterface(new IMSWebViewXHRWorker(this), "NetworkEngine");
		this.webView = webView;
		cookieManager = CookieManager.getInstance();
	}

	/**
	 * Engine that sends intercepted requests through an Apache HttpClient 5 classic client.
	 */
	public NetworkEngine(WebView webView, String[] hosts, HttpClient httpClient, int option) {
		if (webView == null) {
			return;
		}
		if (hosts != null && hosts.length > 0 && httpClient != null) {
			this.hosts = hosts;
			this.httpClient = httpClient;
		}
		WebSettings webSettings = webView.getSettings();
		webSettings.setDomStorageEnabled(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowUniversalAccessFromFileURLs(true);
		webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

		webView.addJavascriptInterface(new IMSWebViewXHRWorker(this), "NetworkEngine");
		this.webView = webView;
		cookieManager = CookieManager.getInstance();
	}

	/**
	 * Builds the engine and sets an IMSWebViewClient built on it as the WebView's client,
	 * replacing any client set before; the three overloads below do the same for the other
	 * backends.
	 */
	public static void configWebView(WebView webView, String[] hosts, SSLSocketFactory sslSocketFactory, boolean ignoreHostNameVerifier) {
		if (webView == null) {
			return;
		}
		NetworkEngine engine = new NetworkEngine(webView, hosts, sslSocketFactory, ignoreHostNameVerifier);
		webView.setWebViewClient(new IMSWebViewClient(engine));
	}

	public static void configWebView(WebView webView, String[] hosts, HttpClient httpClient, int option) {
		if (webView == null) {
			return;
		}
		NetworkEngine engine = new NetworkEngine(webView, hosts, httpClient, option);
		webView.setWebViewClient(new IMSWebViewClient(engine));
	}

	public static void configWebView(WebView webView, String[] hosts, OkHttpClient okHttpClient) {
		if (webView == null) {
			return;
		}
		NetworkEngine engine = new NetworkEngine(webView, hosts, okHttpClient);
		webView.setWebViewClient(new IMSWebViewClient(engine));
	}

	public static void configWebView(WebView webView, String[] hosts, WebViewNetworker networker) {
		if (webView == null) {
			return;
		}
		NetworkEngine engine = new NetworkEngine(webView, hosts, networker);
		webView.setWebViewClient(new IMSWebViewClient(engine));
	}

	/**
	 * Chooses per request whether to serve the hook script from assets, send the request natively,
	 * or return null so the WebView loads it itself. Only https urls whose authority is in hosts
	 * are taken over, and the backend is picked in the order networker, okHttpClient, httpClient,
	 * then the HttpsURLConnection path.
	 */
	public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
		try {
			String authority = request.getUrl().getAuthority();
			if (TextUtils.equals("android_sdk_asset", authority)) {
				return handleAssetsRequest(view.getContext(), request.getUrl().toString());
			} else if (containsHost(authority)) {
				if (TextUtils.equals("https", request.getUrl().getScheme())) {
					if (networker != null) {
						return handleRequest(request.getMethod(), request.getUrl(), request.getRequestHeaders(), networker);
					} else if (okHttpClient != null) {
						return handleRequest(request.getMethod(), request.getUrl(), request.getRequestHeaders(), okHttpClient);
					} else if (httpClient != null) {
						return handleRequest(request.getMethod(), request.getUrl(), request.getRequestHeaders(), httpClient);
					} else {
						return handleRequest(request.getMethod(), request.getUrl(), request.getRequestHeaders());
					}
				}
			}
		} catch (IOException e) {
			// Checked failures are only logged; the method then falls through to return null.
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Reached for urls that are not taken over and after a logged failure; null lets the
		// WebView load the url itself. Runtime exceptions are not caught and reach the caller.
		return null;
	}

	/**
	 * Serves the bundled hook script and, for https urls of the configured
	 * hosts, loads the resource through the configured network stack. If the
	 * return value is null, the WebView will continue to load the resource as
	 * usual.
	 *
	 * @param url The resource url
	 */
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		try {
			// Without a WebResourceRequest, method and headers are passed as null: the HttpClient
			// path then builds an HttpGet, the OkHttp path sends a POST only when a recorded body
			// is found, and the networker receives a null method. A url that URL cannot parse
			// throws MalformedURLException and yields null.
			String authority = new URL(url).getAuthority();
			if (TextUtils.equals("android_sdk_asset", authority)) {
				return handleAssetsRequest(view.getContext(), url);
			} else if (containsHost(authority)) {
				if (TextUtils.equals("https", Uri.parse(url).getScheme())) {
					if (networker != null) {
						return handleRequest(null, Uri.parse(url), null, networker);
					} else if (okHttpClient != null) {
						return handleRequest(null, Uri.parse(url), null, okHttpClient);
					} else if (httpClient != null) {
						return handleRequest(null, Uri.parse(url), null, httpClient);
					} else {
						return handleRequest(null, Uri.parse(url), null);
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}

	private WebResourceResponse handleAssetsRequest(Context context, String url) throws IOException {
		URL assetUrl = new URL(url);
		String file = assetUrl.getFile();
		file = file.replace("/", "");
		AssetManager assets = context.getAssets();
		InputStream assetStream = assets.open(file);
		String charset = Charset.defaultCharset().toString();
		return new WebResourceResponse("text/javascript", charset, assetStream);
	}

	// Strips the infosecRandom parameter and looks up the request body recorded by the XHR hook.
	private Map<String, String> getBodyAndUrl(Uri uri) {
		// Returns a map holding url, the request url without infosecRandom, and requestBody only
		// when a record matches.
		Map<String, String> result = new HashMap<>();
		String infosecRandom = uri.getQueryParameter("infosecRandom");
		String originUrl = uri.toString();
		StringBuilder sb = new StringBuilder();
		if (originUrl.contains("infosecRandom")) {
			String beforeRandom = originUrl.substring(0, originUrl.indexOf("infosecRandom"));
			String fromRandom = originUrl.substring(originUrl.indexOf("infosecRandom"));
			String afterRandom = "";
			if (fromRandom.contains("&")) {
				afterRandom = fromRandom.substring(fromRandom.indexOf("&") + 1);
			} else {
				beforeRandom = beforeRandom.substring(0, beforeRandom.length() - 1);
			}
			sb.append(beforeRandom);
			sb.append(afterRandom);
		} else {
			sb.append(originUrl);
		}
		originUrl = sb.toString().trim();
		result.put("url", originUrl);
		// Takes the first record whose resolved url equals the cleaned url and removes it, so each
		// recorded body is used once.
		for (JSONObject data : responseDataList) {
			String dataUrl = data.optString("url");
			// Relative record urls are resolved against the current page; a url starting with a
			// slash is placed right after protocol and authority.
			if (!dataUrl.startsWith("http")) {
				if (dataUrl.startsWith("/")) {
					dataUrl = currentProtocol.concat("://").concat(currentAuthority).concat(dataUrl);
				} else {
					int last = currentPath.lastIndexOf("/");
					String path = currentPath.substring(0, last);
					String[] paths = path.split("/");
					for (int i = 0; i < paths.length; i++) {
						if (!TextUtils.isEmpty(paths[i]) && dataUrl.contains(paths[i])) {
							String rest = dataUrl.substring(dataUrl.indexOf(paths[i]) + paths[i].length());
							if (rest.startsWith("/")) {
								dataUrl = rest.substring(1);
							}
						}
					}
					dataUrl = currentProtocol.concat("://").concat(currentAuthority).concat(path).concat("/").concat(dataUrl);
				}
			}
			// In form-post mode the record's random value is not checked; the first record with
			// the same url wins and the flag is cleared.
			if (isFormPost && TextUtils.equals(originUrl, dataUrl)) {
				String body = data.optString("body");
				responseDataList.remove(data);
				isFormPost = false;
				result.put("requestBody", body);
				break;
			} else if (TextUtils.equals(infosecRandom, data.optString("random")) && TextUtils.equals(originUrl, dataUrl)) {
				String body = data.optString("body");
				responseDataList.remove(data);
				// A body equal to the literal text null is not stored; an empty body is stored as
				// an empty string, which the callers treat as no body.
				if (TextUtils.isEmpty(body) || !TextUtils.equals("null", body)) {
					result.put("requestBody", body);
				}
				break;
			}
		}
		return result;
	}

	private Object[] getOkHttpBodyAndUrl(Uri uri) {
		Object[] result = new Object[2];
		String infosecRandom = uri.getQueryParameter("infosecRandom");
		String originUrl = uri.toString();
		StringBuilder sb = new StringBuilder();
		if (originUrl.contains("infosecRandom")) {
			String beforeRandom = originUrl.substring(0, originUrl.indexOf("infosecRandom"));
			String fromRandom = originUrl.substring(originUrl.indexOf("infosecRandom"));
			String afterRandom = "";
			if (fromRandom.contains("&")) {
				afterRandom = fromRandom.substring(fromRandom.indexOf("&") + 1);
			} else {
				beforeRandom = beforeRandom.substring(0, beforeRandom.length() - 1);
			}
			sb.append(beforeRandom);
			sb.append(afterRandom);
		} else {
			sb.append(originUrl);
		}
		originUrl = sb.toString().trim();
		result[0] = originUrl;
		for (JSONObject responseData : responseDataList) {
			String dataUrl = responseData.optString("url");
			if (!dataUrl.startsWith("http")) {
				if (dataUrl.startsWith("/")) {
					dataUrl = currentProtocol.concat("://").concat(currentAuthority).concat(dataUrl);
				} else {
					int last = currentPath.lastIndexOf("/");
					String path = currentPath.substring(0, last);
					String[] paths = path.split("/");
					for (int i = 0; i < paths.length; i++) {
						if (!TextUtils.isEmpty(paths[i]) && dataUrl.contains(paths[i])) {
							String rest = dataUrl.substring(dataUrl.indexOf(paths[i]) + paths[i].length());
							if (rest.startsWith("/")) {
								dataUrl = rest.substring(1);
							}
						}
					}
					dataUrl = currentProtocol.concat("://").concat(currentAuthority).concat(path).concat("/").concat(dataUrl);
				}
			}

			if (isFormPost && TextUtils.equals(originUrl, String.valueOf(HttpUrl.parse(dataUrl)))) {
				String body = responseData.optString("body");
				responseDataList.remove(responseData);
				isFormPost = false;
				// A form-post record's body is always built as multipart; a JSONException leaves
				// result[1] null, so the request goes out without a body.
				try {
					result[1] = buildMultiPartRequestBody(body);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			} else if (TextUtils.equals(infosecRandom, responseData.optString("random")) && TextUtils.equals(originUrl, String.valueOf(HttpUrl.parse(dataUrl)))) {
				String body = responseData.optString("body");
				responseDataList.remove(responseData);
				if (TextUtils.isEmpty(body) || !TextUtils.equals("null", body)) {
					try {
						// Records flagged infosecformdata become multipart; others are sent as the
						// raw bytes of the body text, typed by the lowercase content-type key of
						// the record's headers JSON. A missing key gives MediaType.parse an empty
						// string, which yields null, so the body carries no media type.
						if (responseData.optBoolean("infosecformdata")) {
							result[1] = buildMultiPartRequestBody(body);
						} else {
							JSONObject jsonObject = new JSONObject(responseData.optString("headers"));
							MediaType mediaType = MediaType.parse(jsonObject.optString("content-type"));
							result[1] = RequestBody.create(mediaType, body.getBytes());
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			}
		}

		return result;
	}

	/**
	 * Turns a form JSON object into multipart parts. Values that are JSON objects with an
	 * infosecFile key become file parts from name, fileName, mimeType and a data url; values that
	 * are not JSON become text fields under their key; JSON values without infosecFile add
	 * nothing.
	 */
	private RequestBody buildMultiPartRequestBody(String body) throws JSONException {
		MultipartBody.Builder builder = new MultipartBody.Builder();
		JSONObject formData = new JSONObject(body);
		Iterator<String> iterator = formData.keys();
		while (iterator.hasNext()) {
			String key = iterator.next();
			String value = formData.optString(key);
			try {
				JSONObject fileData = new JSONObject(value);
				if (fileData.has("infosecFile")) {
					String name = fileData.getString("name");
					String fileName = fileData.getString("fileName");
					// Takes the base64 payload of a data url: data:image/png;base64,AAAA splits at
					// the semicolon into data:image/png and base64,AAAA, then at the comma into
					// AAAA. A data value lacking either separator throws
					// ArrayIndexOutOfBoundsException, which is not caught here.
					String base64Value = fileData.getString("data").split(";")[1].split(",")[1];
					String mimeType = fileData.getString("mimeType");
					builder.addFormDataPart(name, fileName, RequestBody.create(MediaType.parse(mimeType), Base64.decode(base64Value, Base64.NO_WRAP)));
				}
			} catch (JSONException e) {
				// The value did not parse as JSON, so it is sent as an ordinary text field under
				// its original key.
				builder.addFormDataPart(key, value);
			}
		}
		// OkHttp's builder throws IllegalStateException when no part was added, for example for an
		// empty form object.
		return builder.build();
	}

	/**
	 * Stores one request record for the lookups above; text that is not a JSON object is logged
	 * and dropped.
	 */
	public void handleWebViewXHR(String data) {
		try {
			responseDataList.add(new JSONObject(data));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Like handleWebViewXHR, but also switches the next lookup to url-only matching; the flag is
	 * set only when the record parsed.
	 */
	public void handleWebViewXHRFormPost(String data) {
		try {
			responseDataList.add(new JSONObject(data));
			isFormPost = true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * HttpsURLConnection backend: resends the intercepted request with the stored socket factory
	 * and turns the reply into a WebResourceResponse whose stream the WebView reads.
	 */
	public WebResourceResponse handleRequest(String method, Uri uri, Map<String, String> headers) throws IOException {
		Map<String, String> map = getBodyAndUrl(uri);
		String body = map.get("requestBody");
		// The cleaned url, without infosecRandom, is the one sent to the server.
		URL httpsUrl = new URL(map.get("url"));
		HttpsURLConnection conn = (HttpsURLConnection) httpsUrl.openConnection();
		conn.setSSLSocketFactory(sslSocketFactory);
		if (ignoreHostNameVerifier) {
			conn.setHostnameVerifier(new HostnameVerifier() {
				@Override
				public boolean verify(String hostname, SSLSession session) {
					return true;
				}
			});
		}
		// Request headers are copied except the infosecRandom marker, compared without regard to
		// case.
		if (headers != null && headers.size() > 0) {
			for (Map.Entry<String, String> header : headers.entrySet()) {
				if (!"infosecRandom".equalsIgnoreCase(header.getKey())) {
					conn.addRequestProperty(header.getKey(), header.getValue());
				}
			}
		}

		if (!TextUtils.isEmpty(method)) {
			conn.setRequestMethod(method);
		}

		conn.setDoInput(true);
		// Output is enabled only for a non-empty body; with no method given, enabling output makes
		// HttpURLConnection send POST instead of its default GET.
		conn.setDoOutput(!TextUtils.isEmpty(body));

		// The body is written as bytes in the platform default charset before connect.
		if (body != null && !TextUtils.isEmpty(body)) {
			OutputStream outputStream = conn.getOutputStream();
			outputStream.write(body.getBytes());
		}

		conn.connect();

		// Only the first value of each response header is kept, and the status-line entry, whose
		// key is null, is skipped.
		Map<String, List<String>> headerFields = conn.getHeaderFields();
		Set<String> keySet = headerFields.keySet();
		Iterator iterator = keySet.iterator();
		Map<String, String> headerMap = new HashMap<>();
		String mime = null;
		String encoding = null;
		while (iterator.hasNext()) {
			String key = (String) iterator.next();
			if (TextUtils.isEmpty(key)) {
				continue;
			}
			String value = headerFields.get(key).get(0);
			headerMap.put(key, value);
			// Splits Content-Type into mime type and charset: text/html; charset=utf-8 gives mime
			// text/html, and splitting the second part at = gives encoding utf-8. Only the second
			// parameter is checked, and the header name must be spelled exactly Content-Type.
			if (TextUtils.equals("Content-Type", key)) {
				String[] parts = value.split(";");
				mime = parts[0];
				if (parts.length > 1 && parts[1].trim().startsWith("charset")) {
					String[] charsetParts = parts[1].split("=");
					encoding = charsetParts[1];
				}
			}
		}
		InputStream inputStream;
		// getInputStream throws for error statuses; the error stream then carries the body, so the
		// page still receives it.
		try {
			inputStream = conn.getInputStream();
		} catch (Exception e) {
			inputStream = conn.getErrorStream();
		}

		// HTML is buffered whole, decoded with the response charset or UTF-8, and a script tag
		// loading the hook from the asset url is placed right after every literal <head>;
		// shouldInterceptRequest serves that url from assets. A head tag with attributes or other
		// casing is left as is.
		if (TextUtils.equals("text/html", mime)) {
			ByteArrayOutputStream results = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = inputStream.read(buffer)) > 0) {
				results.write(buffer, 0, len);
			}
			String readResult = results.toString(TextUtils.isEmpty(encoding) ? "UTF-8" : encoding);
			readResult = readResult.replace("<head>", "<head><script type=\"text/javascript\" src=\"https://android_sdk_asset/infosec_ajaxhook.min.js\" ></script>");
			inputStream = new ByteArrayInputStream(readResult.getBytes(Charset.forName(!TextUtils.isEmpty(encoding) ? encoding : "UTF-8")));
		}

		int responseCode = conn.getResponseCode();
		String responseMessage = conn.getResponseMessage();
		// WebResourceResponse rejects an empty reason phrase, so HTTP_CODE.GET_MESSAGE supplies
		// one from the status code when the server sends none.
		return new WebResourceResponse(mime, encoding, responseCode, TextUtils.isEmpty(responseMessage) ? HTTP_CODE.GET_MESSAGE(responseCode) : responseMessage, headerMap, inputStream);
	}

	/**
	 * OkHttp backend: rebuilds the request from the cleaned url and the recorded body, executes it
	 * synchronously on the calling thread and converts the reply; redirected HTML is handed back
	 * to the WebView as a new page load instead.
	 */
	public WebResourceResponse handleRequest(String method, Uri uri, Map<String, String> headers, OkHttpClient okHttpClient) throws IOException {
		Object[] objects = getOkHttpBodyAndUrl(uri);
		String originUrl = (String) objects[0];
		RequestBody body = (RequestBody) objects[1];
		Request.Builder requestBuilder = new Request.Builder().url(originUrl);
		// Methods OkHttp requires a body for get the recorded body or an empty one, and any other
		// method is applied only together with a found body; with no method, a found body makes
		// the request a POST.
		if (method != null) {
			if (HttpMethod.requiresRequestBody(method)) {
				if (body != null) {
					requestBuilder.method(method, body);
				} else {
					requestBuilder.method(method, RequestBody.create(null, new byte[0]));
				}
			} else if (body != null) {
				requestBuilder.method(method, body);
			}
		} else if (body != null) {
			requestBuilder.post(body);
		}
		if (headers != null && headers.size() > 0) {
			for (Map.Entry<String, String> entry : headers.entrySet()) {
				String key = entry.getKey();
				// Conditional headers are dropped and the cache bypassed, so the server answers
				// with a full body rather than 304, a 3xx status that WebResourceResponse does not
				// accept.
				if ("infosecRandom".equalsIgnoreCase(key) || TextUtils.equals(key, "If-Modified-Since") || TextUtils.equals(key, "If-None-Match")) {
					continue;
				}
				requestBuilder.addHeader(key, entry.getValue());
			}
		}
		requestBuilder.cacheControl(CacheControl.FORCE_NETWORK);
		Response response = okHttpClient.newCall(requestBuilder.build()).execute();
		boolean isRedirect;
		final Response finalResponse = response;
		// A prior response that was a redirect means OkHttp followed one or more redirects and
		// response holds the final page.
		if (response.priorResponse() != null && response.priorResponse().isRedirect()) {
			isRedirect = true;
		} else {
			isRedirect = false;
		}
		Headers headerFields = response.headers();
		Set<String> keySet = headerFields.names();
		Iterator iterator = keySet.iterator();
		Map<String, String> headerMap = new HashMap<>();
		String mime = null;
		String encoding = null;
		while (iterator.hasNext()) {
			String key = (String) iterator.next();
			// Headers.get returns the last value of a repeated header, so one value per name is
			// kept; the Content-Type match here ignores case.
			String value = headerFields.get(key);
			headerMap.put(key, value);
			if ("Content-Type".equalsIgnoreCase(key)) {
				String[] parts = value.split(";");
				mime = parts[0];
				if (parts.length > 1 && parts[1].trim().startsWith("charset")) {
					String[] charsetParts = parts[1].split("=");
					encoding = charsetParts[1];
				}
			}
		}

		InputStream inputStream;
		ResponseBody responseBody = response.body();

		if (TextUtils.equals("text/html", mime)) {
			if (isRedirect) {
				// Redirected pages are reloaded in the WebView so that it shows the final url
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						webView.loadUrl(finalResponse.request().url().toString());
					}
				});
				// The body is closed and null returned, so the WebView loads this request itself
				// while the posted loadUrl opens the final url on the main thread.
				responseBody.close();
				return null;
			} else {
				// string() reads and closes the body, decoding with the Content-Type charset, or
				// UTF-8 when none is given.
				String readResult = responseBody.string();
				readResult = readResult.replace("<head>", "<head><script type=\"text/javascript\" src=\"https://android_sdk_asset/infosec_ajaxhook.min.js\" ></script>");
				inputStream = new ByteArrayInputStream(readResult.getBytes(Charset.forName(TextUtils.isEmpty(encoding) ? "UTF-8" : encoding)));
			}
		} else {
			// Other content is read fully into memory, which also closes the OkHttp body.
			inputStream = new ByteArrayInputStream(responseBody.bytes());
		}

		int responseCode = response.code();
		String responseMessage = response.message();
		return new WebResourceResponse(mime, encoding, responseCode, TextUtils.isEmpty(responseMessage) ? HTTP_CODE.GET_MESSAGE(responseCode) : responseMessage, headerMap, inputStream);
	}

	/**
	 * Apache HttpClient backend: without a method it sends GET, and a recorded body is attached as
	 * text/plain in UTF-8 whatever type the page declared.
	 */
	public WebResourceResponse handleRequest(String method, Uri uri, Map<String, String> headers, HttpClient httpClient) throws IOException, ParseException {
		Map<String, String> map = getBodyAndUrl(uri);
		String originUrl = map.get("url");
		String body = map.get("requestBody");
		HttpUriRequestBase requestBase;
		if (!TextUtils.isEmpty(method)) {
			requestBase = new HttpUriRequestBase(method, URI.create(originUrl));
		} else {
			requestBase = new HttpGet(originUrl);
		}

		if (body != null && !TextUtils.isEmpty(body)) {
			StringEntity entity = new StringEntity(body, ContentType.create("text/plain", "utf-8"));
			requestBase.setEntity(entity);
		}

		if (headers != null && headers.size() > 0) {
			for (Map.Entry<String, String> header : headers.entrySet()) {
				if (!"infosecRandom".equalsIgnoreCase(header.getKey())) {
					requestBase.addHeader(header.getKey(), header.getValue());
				}
			}
		}
		// Executing without a response handler leaves the entity stream open; HTML is read here,
		// any other body's stream goes to the WebView unread.
		HttpResponse httpResponse = httpClient.execute(requestBase);
		InputStream inputStream = null;
		Map<String, String> headerMap = new HashMap<>();
		Header[] responseHeaders = httpResponse.getHeaders();
		String encoding = null;
		String mime = null;
		for (Header header : responseHeaders) {
			String key = header.getName();
			String value = header.getValue();
			headerMap.put(key, value);
			if (TextUtils.equals("Content-Type", key)) {
				String[] parts = value.split(";");
				mime = parts[0];
				if (parts.length > 1 && parts[1].trim().startsWith("charset")) {
					String[] charsetParts = parts[1].split("=");
					encoding = charsetParts[1];
				}
			}
		}
		// The charset defaults to UTF-8 both for decoding HTML and for the encoding reported to
		// the WebView.
		if (TextUtils.isEmpty(encoding)) {
			encoding = "UTF-8";
		}
		// Only a ClassicHttpResponse carries an entity; for any other response type the returned
		// stream stays null.
		if (httpResponse instanceof ClassicHttpResponse) {
			HttpEntity entity = ((ClassicHttpResponse) httpResponse).getEntity();
			if (TextUtils.equals("text/html", mime)) {
				String result = EntityUtils.toString(entity, encoding);
				result = result.replace("<head>", "<head><script type=\"text/javascript\" src=\"https://android_sdk_asset/infosec_ajaxhook.min.js\" ></script>");
				inputStream = new ByteArrayInputStream(result.getBytes(Charset.forName(!TextUtils.isEmpty(encoding) ? encoding : "UTF-8")));
			} else {
				inputStream = entity.getContent();
			}
		}
		int responseCode = httpResponse.getCode();

		String responseMessage = httpResponse.getReasonPhrase();
		return new WebResourceResponse(mime, encoding, responseCode, TextUtils.isEmpty(responseMessage) ? HTTP_CODE.GET_MESSAGE(responseCode) : responseMessage, headerMap, inputStream);
	}

	/**
	 * WebViewNetworker backend: passes url, method, the headers as JSON text and the body, or null
	 * when it is empty, to handleNetworkRequest and wraps the HttpResult. The method is null when
	 * the request came through the String overload of shouldInterceptRequest.
	 */
	public WebResourceResponse handleRequest(String method, Uri uri, Map<String, String> headers, WebViewNetworker networker) throws IOException, ParseException, JSONException {
		Map<String, String> map = getBodyAndUrl(uri);
		String body = map.get("requestBody");
		String originUrl = map.get("url");
		JSONObject reqheaders = new JSONObject();
		if (headers != null && headers.size() > 0) {
			for (Map.Entry<String, String> header : headers.entrySet()) {
				if (!"infosecRandom".equalsIgnoreCase(header.getKey())) {
					reqheaders.put(header.getKey(), header.getValue());
				}
			}
		}
		WebViewNetworker.HttpResult result;
		if (body != null && !TextUtils.isEmpty(body)) {
			result = networker.handleNetworkRequest(originUrl, method, reqheaders.toString(), body);
		} else {
			result = networker.handleNetworkRequest(originUrl, method, reqheaders.toString(), null);
		}
		int responseCode = result.getResponseCode();
		String responseMessage = result.getResponseMsg();
		Map<String, String> headerMap = new HashMap<>();
		// Response headers come back as a JSON object read with optString; the content type key
		// must be spelled exactly Content-Type.
		JSONObject responseHeaders = result.getResponseHeaders();
		Iterator<String> iterator = responseHeaders.keys();
		String encoding = null;
		String mime = null;
		while (iterator.hasNext()) {
			String key = iterator.next();
			String value = responseHeaders.optString(key);
			headerMap.put(key, value);
			if (TextUtils.equals("Content-Type", key)) {
				String[] parts = value.split(";");
				mime = parts[0];
				if (parts.length > 1 && parts[1].trim().startsWith("charset")) {
					String[] charsetParts = parts[1].split("=");
					encoding = charsetParts[1];
				}
			}
		}
		InputStream resultBody = result.getResponseBody();
		// Same HTML rewrite as the other backends; other bodies pass through as the networker's
		// own stream.
		if (TextUtils.equals("text/html", mime)) {
			ByteArrayOutputStream results = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = resultBody.read(buffer)) > 0) {
				results.write(buffer, 0, len);
			}
			String readResult = results.toString(TextUtils.isEmpty(encoding) ? "UTF-8" : encoding);
			readResult = readResult.replace("<head>", "<head><script type=\"text/javascript\" src=\"https://android_sdk_asset/infosec_ajaxhook.min.js\" ></script>");
			resultBody = new ByteArrayInputStream(readResult.getBytes(Charset.forName(!TextUtils.isEmpty(encoding) ? encoding : "UTF-8")));
		}
		return new WebResourceResponse(mime, encoding, responseCode, TextUtils.isEmpty(responseMessage) ? HTTP_CODE.GET_MESSAGE(responseCode) : responseMessage, headerMap, resultBody);
	}

	/**
	 * Injects the ajax hook script into local asset pages and pages of the
	 * configured hosts, and records the page's protocol, authority and path.
	 *
	 * @param view    The webview initiating the callback.
	 * @param url     The url of the page.
	 */
	public void onPageStarted(WebView view, String url) {
		try {
			// A url that URL cannot parse, such as about:blank, throws MalformedURLException and
			// skips both the script injection and the page state update.
			URL pageUrl = new URL(url);
			String authority = pageUrl.getAuthority();
			// For local asset pages and configured hosts, the hook script is read from assets,
			// decoded with the platform default charset and run in the page at load start.
			if (url.startsWith("file:///android_asset/") || containsHost(authority)) {
				String jsPath = "infosec_ajaxhook.min.js";
				AssetManager assets = view.getContext().getAssets();
				InputStream jsStream = assets.open(jsPath);
				ByteArrayOutputStream results = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int len;
				while ((len = jsStream.read(buffer)) > 0) {
					results.write(buffer, 0, len);
				}
				jsStream.close();
				String jsContent = results.toString();
				view.evaluateJavascript(jsContent, new ValueCallback<String>() {
					@Override
					public void onReceiveValue(String value) {
						System.out.println("onReceiveValue: onPageStarted = " + value);
					}
				});
			}
			// Recorded for every page that parses, configured or not, so relative record urls
			// always resolve against the latest page.
			currentProtocol = pageUrl.getProtocol();
			currentAuthority = pageUrl.getAuthority();
			currentPath = pageUrl.getPath();
			if (!TextUtils.isEmpty(currentPath) && currentPath.startsWith("/")) {
				String[] segments = currentPath.split("/");
				if (segments.length >= 3) {
					for (String path : segments) {
						if (!TextUtils.isEmpty(path)) {
							currentWebName = path;
							break;
						}
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds the hook script to local asset pages and pages of the configured
	 * hosts if it has not been loaded yet.
	 *
	 * @param view    The webview initiating the callback.
	 * @param url     The url of the page.
	 */
	public void onPageFinished(WebView view, String url) {
		try {
			URL pageUrl = new URL(url);
			String authority = pageUrl.getAuthority();

			// Appends a script element loading the hook from the asset url, which
			// shouldInterceptRequest serves, unless the page already defines window.responseJS,
			// the function the async tasks call with their results.
			if (url.startsWith("file:///android_asset/") || containsHost(authority)) {
				view.evaluateJavascript("if(!window.responseJS){var js = document.createElement( 'script' );js.src='https://android_sdk_asset/infosec_ajaxhook.min.js';document.body.appendChild(js)}",
						new ValueCallback<String>() {
							@Override
							public void onReceiveValue(String value) {
								System.out.println("onReceiveValue: onPageFinished = " + value);
							}
						});
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Exact, case-sensitive comparison of an authority with each configured entry; a port in the
	 * url must appear in the entry too, and null hosts never match.
	 */
	public boolean containsHost(String host) {
		if (hosts != null && hosts.length > 0) {
			for (String s : hosts) {
				if (TextUtils.equals(host, s)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Background task for one request record given as JSON text: resolves the url, sends it over
	 * HttpsURLConnection when the host is configured and the scheme is https, and hands a JSON
	 * result with random, response, headers, status and bHook to the page. doInBackground runs off
	 * the main thread and onPostExecute on it, as AsyncTask defines.
	 */
	private final class HurlAsyncTask extends AsyncTask<String, Integer, String> {

		private SSLSocketFactory sslSocketFactory;

		public HurlAsyncTask(SSLSocketFactory sslSocketFactory) {
			this.sslSocketFactory = sslSocketFactory;
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				JSONObject requestBody = new JSONObject(params[0]);
				String originUrl = requestBody.optString("url");
				// Same relative url resolution as getBodyAndUrl, against the page recorded by
				// onPageStarted.
				if (!originUrl.startsWith("http")) {
					if (originUrl.startsWith("/")) {
						originUrl = currentProtocol.concat("://").concat(currentAuthority).concat(originUrl);
					} else {
						int last = currentPath.lastIndexOf("/");
						String path = currentPath.substring(0, last);
						String[] paths = path.split("/");
						for (int i = 0; i < paths.length; i++) {
							if (!TextUtils.isEmpty(paths[i]) && originUrl.contains(paths[i])) {
								String rest = originUrl.substring(originUrl.indexOf(paths[i]) + paths[i].length());
								if (rest.startsWith("/")) {
									originUrl = rest.substring(1);
								}
							}
						}
						originUrl = currentProtocol.concat("://").concat(currentAuthority).concat(path).concat("/").concat(originUrl);
					}
				}
				// The headers field holds JSON text; when it is missing, parsing the empty string
				// throws JSONException and the error result is returned.
				JSONObject entries = new JSONObject(requestBody.optString("headers"));
				String method = requestBody.optString("method");

				JSONObject responseBody = new JSONObject();
				// random is copied into the result as an int; optInt yields 0 when the field is
				// missing or not numeric.
				responseBody.put("random", requestBody.optInt("random"));
				URL url = new URL(originUrl);
				String authority = url.getAuthority();
				if (containsHost(authority) && TextUtils.equals("https", Uri.parse(originUrl).getScheme())) {
					URL httpsUrl = new URL(originUrl);
					HttpsURLConnection conn = (HttpsURLConnection) httpsUrl.openConnection();
					conn.setSSLSocketFactory(sslSocketFactory);
					if (ignoreHostNameVerifier) {
						conn.setHostnameVerifier(new HostnameVerifier() {
							@Override
							public boolean verify(String hostname, SSLSession session) {
								return true;
							}
						});
					}
					Iterator<String> iterator;
					if (entries.length() > 0) {
						iterator = entries.keys();
						while (iterator.hasNext()) {
							String name = iterator.next();
							if (!"infosecRandom".equalsIgnoreCase(name)) {
								conn.addRequestProperty(name, entries.getString(name));
							}
						}
					}
					// Cookies held by the WebView's CookieManager for this url are added unless
					// the page's headers already have a key spelled exactly Cookie.
					String cookie = cookieManager.getCookie(originUrl);
					if (!TextUtils.isEmpty(cookie) && !entries.has("Cookie")) {
						conn.addRequestProperty("Cookie", cookie);
					}
		        /*
		          Sets the flag indicating whether this URLConnection allows input
	              By default, this field is true, indicating that the application intends to read data from this URL connection.
		         */
					conn.setDoInput(true);
		        /*
		          Sets the flag indicating whether this URLConnection allows output
	              By default, this field is false, indicating that the application does not intend to write data to this URL connection.
		         */
					conn.setDoOutput(!TextUtils.isEmpty(requestBody.optString("body")));

					if (!TextUtils.isEmpty(method)) {
						conn.setRequestMethod(method);
					}

					String body = requestBody.optString("body");
					if (!TextUtils.isEmpty(body)) {
						OutputStream outputStream = conn.getOutputStream();
						outputStream.write(body.getBytes());
					}

					conn.connect();
					// Response headers keep their first value; a Set-Cookie value is written back
					// to CookieManager under the request url.
					Map<String, List<String>> headerFields = conn.getHeaderFields();
					Set<String> keySet = headerFields.keySet();
					Iterator headerNames = keySet.iterator();
					JSONObject responseHeaders = new JSONObject();
					while (headerNames.hasNext()) {
						String key = (String) headerNames.next();
						if (TextUtils.isEmpty(key)) {
							continue;
						}
						String value = headerFields.get(key).get(0);
						responseHeaders.put(key, value);
						//restore cookie
						if (TextUtils.equals("Set-Cookie", key)) {
							cookieManager.setCookie(originUrl, value);
						}
					}
					// getInputStream throws IOException for error statuses, so such replies come
					// back through onH5HookException rather than with their own status. The body
					// is decoded with the platform default charset.
					InputStream inputStream = conn.getInputStream();
					ByteArrayOutputStream results = new ByteArrayOutputStream();
					byte[] buffer = new byte[1024];
					int len;
					while ((len = inputStream.read(buffer)) > 0) {
						results.write(buffer, 0, len);
					}
					String readResult = results.toString();

					responseBody.put("response", readResult);
					responseBody.put("headers", responseHeaders);
					responseBody.put("status", conn.getResponseCode());
					// bHook 1 marks a result sent natively; 0 marks a url that is not a configured
					// https host, and then only random and bHook are returned.
					responseBody.put("bHook", "1");
				} else {
					responseBody.put("bHook", "0");
				}
				return responseBody.toString();
			} catch (JSONException e) {
				e.printStackTrace();
				return onH5HookException(params[0], e);
			} catch (ProtocolException e) {
				e.printStackTrace();
				return onH5HookException(params[0], e);
			} catch (MalformedURLException e) {
				e.printStackTrace();
				return onH5HookException(params[0], e);
			} catch (IOException e) {
				e.printStackTrace();
				return onH5HookException(params[0], e);
			}
		}

		@Override
		protected void onPostExecute(final String result) {
			// The JSON result is inserted as a literal argument of responseJS; evaluateJavascript
			// runs here on the main thread, where WebView calls belong.
			webView.evaluateJavascript("javascript:responseJS(" + result + ")",
					null);
		}
	}

	/**
	 * Same flow as HurlAsyncTask over OkHttp, with multipart bodies for records flagged
	 * infosecformdata.
	 */
	private final class OKHttpAsyncTask extends AsyncTask<String, Integer, String> {

		private OkHttpClient okHttpClient;

		public OKHttpAsyncTask(OkHttpClient okHttpClient) {
			this.okHttpClient = okHttpClient;
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				JSONObject requestBody = new JSONObject(params[0]);
				String originUrl = requestBody.optString("url");
				if (!originUrl.startsWith("http")) {
					if (originUrl.startsWith("/")) {
						originUrl = currentProtocol.concat("://").concat(currentAuthority).concat(originUrl);
					} else {
						int last = currentPath.lastIndexOf("/");
						String path = currentPath.substring(0, last);
						String[] paths = path.split("/");
						for (int i = 0; i < paths.length; i++) {
							if (!TextUtils.isEmpty(paths[i]) && originUrl.contains(paths[i])) {
								String rest = originUrl.substring(originUrl.indexOf(paths[i]) + paths[i].length());
								if (rest.startsWith("/")) {
									originUrl = rest.substring(1);
								}
							}
						}
						originUrl = currentProtocol.concat("://").concat(currentAuthority).concat(path).concat("/").concat(originUrl);
					}
				}

				JSONObject entries = new JSONObject(requestBody.optString("headers"));
				String method = requestBody.optString("method");

				JSONObject responseBody = new JSONObject();
				responseBody.put("random", requestBody.optInt("random"));
				URL url = new URL(originUrl);
				String authority = url.getAuthority();
				if (containsHost(authority) && TextUtils.equals("https", Uri.parse(originUrl).getScheme())) {
					Request.Builder builder = new Request.Builder().url(originUrl);
					Iterator<String> iterator;
					iterator = entries.keys();
					while (iterator.hasNext()) {
						String name = iterator.next();
						if (!"infosecRandom".equalsIgnoreCase(name)) {
							builder.addHeader(name, entries.optString(name));
						}
					}
					String cookie = cookieManager.getCookie(originUrl);
					if (!TextUtils.isEmpty(cookie) && !entries.has("Cookie")) {
						builder.addHeader("Cookie", cookie);
					}

					String body = requestBody.optString("body");
					// A method that permits a body gets one built from the record when the body is
					// non-empty; otherwise the method is set with no body. Without a method, a
					// body makes the request a POST and no body leaves it a GET.
					if (!TextUtils.isEmpty(method)) {
						if (HttpMethod.permitsRequestBody(method.toUpperCase()) && !TextUtils.isEmpty(body)) {
							if (requestBody.optBoolean("infosecformdata")) {
								builder.method(method, buildMultiPartRequestBody(body));
							} else {
								// The media type comes from the lowercase content-type key only; a
								// missing key gives a body with no media type.
								MediaType mediaType = MediaType.parse(entries.optString("content-type"));
								builder.method(method, RequestBody.create(mediaType, body.getBytes()));
							}
						} else {
							builder.method(method, null);
						}
					} else {
						if (!TextUtils.isEmpty(body)) {
							if (requestBody.optBoolean("infosecformdata")) {
								builder.post(buildMultiPartRequestBody(body));
							} else {
								MediaType mediaType = MediaType.parse(entries.optString("content-type"));
								builder.post(RequestBody.create(mediaType, body.getBytes()));
							}
						}
					}

					Call call = okHttpClient.newCall(builder.build());
					Response response = call.execute();
					// The whole reply is read as text and closed before the headers are copied;
					// unlike the HttpsURLConnection task, error statuses come back with their own
					// status and body.
					String readResult = response.body().string();
					responseBody.put("response", readResult);
					Headers headers = response.headers();
					Set<String> keySet = headers.names();
					Iterator headerNames = keySet.iterator();
					JSONObject responseHeaders = new JSONObject();
					while (headerNames.hasNext()) {
						String key = (String) headerNames.next();
						// Headers.get keeps the last value of a repeated name, so of several
						// Set-Cookie headers only the last is stored.
						String value = headers.get(key);
						responseHeaders.put(key, value);
						//restore cookie
						if (TextUtils.equals("Set-Cookie", key)) {
							cookieManager.setCookie(originUrl, value);
						}
					}
					responseBody.put("headers", responseHeaders);
					responseBody.put("status", response.code());
					responseBody.put("bHook", "1");
				} else {
					responseBody.put("bHook", "0");
				}
				return responseBody.toString();
			} catch (JSONException e) {
				e.printStackTrace();
				return onH5HookException(params[0], e);
			} catch (MalformedURLException e) {
				e.printStackTrace();
				return onH5HookException(params[0], e);
			} catch (IOException e) {
				e.printStackTrace();
				return onH5HookException(params[0], e);
			}
		}

		/**
		 * Same multipart construction as the engine's own buildMultiPartRequestBody.
		 */
		private RequestBody buildMultiPartRequestBody(String body) throws JSONException {
			MultipartBody.Builder builder = new MultipartBody.Builder();
			JSONObject formData = new JSONObject(body);
			Iterator<String> iterator = formData.keys();
			while (iterator.hasNext()) {
				String key = iterator.next();
				String value = formData.optString(key);
				try {
					JSONObject fileData = new JSONObject(value);
					if (fileData.has("infosecFile")) {
						String name = fileData.getString("name");
						String fileName = fileData.getString("fileName");
						String base64Value = fileData.getString("data").split(";")[1].split(",")[1];
						String mimeType = fileData.getString("mimeType");
						builder.addFormDataPart(name, fileName, RequestBody.create(MediaType.parse(mimeType), Base64.decode(base64Value, Base64.NO_WRAP)));
					}
				} catch (JSONException e) {
					builder.addFormDataPart(key, value);
				}
			}
			return builder.build();
		}

		@Override
		protected void onPostExecute(final String result) {
			webView.evaluateJavascript("javascript:responseJS(" + result + ")",
					null);
		}
	}

	/**
	 * Same flow as HurlAsyncTask over an Apache HttpClient; a body is attached only when a method
	 * is given, typed by the record's lowercase content-type header.
	 */
	private final class HttpClientAsyncTask extends AsyncTask<String, Integer, String> {

		private HttpClient httpClient;

		public HttpClientAsyncTask(HttpClient httpClient) {
			this.httpClient = httpClient;
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				JSONObject requestBody = new JSONObject(params[0]);
				String originUrl = requestBody.optString("url");
				if (!originUrl.startsWith("http")) {
					if (originUrl.startsWith("/")) {
						originUrl = currentProtocol.concat("://").concat(currentAuthority).concat(originUrl);
					} else {
						int last = currentPath.lastIndexOf("/");
						String path = currentPath.substring(0, last);
						String[] paths = path.split("/");
						for (int i = 0; i < paths.length; i++) {
							if (!TextUtils.isEmpty(paths[i]) && originUrl.contains(paths[i])) {
								String rest = originUrl.substring(originUrl.indexOf(paths[i]) + paths[i].length());
								if (rest.startsWith("/")) {
									originUrl = rest.substring(1);
								}
							}
						}
						originUrl = currentProtocol.concat("://").concat(currentAuthority).concat(path).concat("/").concat(originUrl);
					}
				}
				JSONObject entries = new JSONObject(requestBody.optString("headers"));
				String method = requestBody.optString("method");

				JSONObject responseBody = new JSONObject();
				responseBody.put("random", requestBody.optInt("random"));
				URL url = new URL(originUrl);
				String authority = url.getAuthority();
				if (containsHost(authority) && TextUtils.equals("https", Uri.parse(originUrl).getScheme())) {
					HttpUriRequestBase requestBase;
					if (!TextUtils.isEmpty(method)) {
						requestBase = new HttpUriRequestBase(method, URI.create(originUrl));

						String body = requestBody.optString("body");
						if (!TextUtils.isEmpty(body)) {
							requestBase.setEntity(new ByteArrayEntity(body.getBytes(), ContentType.parse(entries.optString("content-type"))));
						}
					} else {
						requestBase = new HttpGet(originUrl);
					}
					Iterator<String> iterator = entries.keys();
					while (iterator.hasNext()) {
						String key = iterator.next();
						if (!"infosecRandom".equalsIgnoreCase(key)) {
							requestBase.addHeader(key, entries.optString(key));
						}
					}
					String cookie = cookieManager.getCookie(originUrl);
					if (!TextUtils.isEmpty(cookie) && !entries.has("Cookie")) {
						requestBase.addHeader("Cookie", cookie);
					}
					// With a handler the client releases the response once handleResponse returns,
					// so the entity is copied into memory here to stay readable for the header and
					// body reads below.
					HttpClientResponseHandler<HttpResponse> httpClientResponseHandler = new HttpClientResponseHandler<HttpResponse>() {
						@Override
						public HttpResponse handleResponse(ClassicHttpResponse classicHttpResponse) throws IOException {
							HttpEntity entity = classicHttpResponse.getEntity();
							if (entity != null) {
								classicHttpResponse.setEntity(new ByteArrayEntity(EntityUtils.toByteArray(entity), ContentType.parse(entity.getContentType())));
							}
							return classicHttpResponse;
						}
					};
					HttpResponse httpResponse = httpClient.execute(requestBase, httpClientResponseHandler);
					JSONObject headersObject = new JSONObject();
					Header[] headers = httpResponse.getHeaders();
					for (Header header : headers) {
						final String name = header.getName();
						final String value = header.getValue();
						headersObject.put(name, value);
						if (TextUtils.equals("Set-Cookie", name)) {
							cookieManager.setCookie(originUrl, value);
						}
					}
					responseBody.put("headers", headersObject);
					responseBody.put("status", httpResponse.getCode());
					responseBody.put("bHook", "1");

					// The buffered entity is decoded with its declared charset, or EntityUtils'
					// default when none is declared.
					if (httpResponse instanceof ClassicHttpResponse) {
						String result = EntityUtils.toString(((ClassicHttpResponse) httpResponse).getEntity());
						responseBody.put("response", result);
					}
				} else {
					responseBody.put("bHook", "0");
				}

				return responseBody.toString();
			} catch (JSONException e) {
				e.printStackTrace();
				return onH5HookException(params[0], e);
			} catch (MalformedURLException e) {
				e.printStackTrace();
				return onH5HookException(params[0], e);
			} catch (IOException e) {
				e.printStackTrace();
				return onH5HookException(params[0], e);
			} catch (ParseException e) {
				e.printStackTrace();
				return onH5HookException(params[0], e);
			}
		}

		@Override
		protected void onPostExecute(final String result) {
			webView.evaluateJavascript("javascript:responseJS(" + result + ")",
					null);
		}
	}

	/**
	 * Same flow over a WebViewNetworker; relative urls are resolved by plain appending to the
	 * page's directory, without the segment stripping the other tasks apply.
	 */
	private final class NetworkerAsyncTask extends AsyncTask<String, Integer, String> {

		private WebViewNetworker networker;

		public NetworkerAsyncTask(WebViewNetworker networker) {
			this.networker = networker;
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				JSONObject requestBody = new JSONObject(params[0]);
				String originUrl = requestBody.optString("url");
				if (!originUrl.startsWith("http")) {
					if (originUrl.startsWith("/")) {
						originUrl = currentProtocol.concat("://").concat(currentAuthority).concat(originUrl);
					} else {
						int last = currentPath.lastIndexOf("/");
						String path = currentPath.substring(0, last);
						originUrl = currentProtocol.concat("://").concat(currentAuthority).concat(path).concat("/").concat(originUrl);
					}
				}
				JSONObject entries = new JSONObject(requestBody.optString("headers"));
				String method = requestBody.optString("method");

				JSONObject responseBody = new JSONObject();
				responseBody.put("random", requestBody.optInt("random"));
				URL url = new URL(originUrl);
				String authority = url.getAuthority();
				if (containsHost(authority) && TextUtils.equals("https", Uri.parse(originUrl).getScheme())) {
					// The stored cookie goes into the header JSON itself, since the networker
					// receives headers only as that JSON text.
					String cookie = cookieManager.getCookie(originUrl);
					if (!TextUtils.isEmpty(cookie) && !entries.has("Cookie")) {
						entries.put("Cookie", cookie);
					}
					// The infosecRandom key is found first and removed after the loop, because
					// removing a key while iterating the object's keys would break the iteration;
					// if several spellings exist, only the last is removed.
					Iterator<String> iterator = entries.keys();
					String key = null;
					while (iterator.hasNext()) {
						String name = iterator.next();
						if ("infosecRandom".equalsIgnoreCase(name)) {
							key = name;
						}
					}
					if (!TextUtils.isEmpty(key)) {
						entries.remove(key);
					}
					// optString passes an empty string when the record has no body, where the
					// interception path passes null.
					WebViewNetworker.HttpResult result = networker.handleNetworkRequest(originUrl, method, entries.toString(), requestBody.optString("body"));
					final int responseCode = result.getResponseCode();
					final JSONObject responseHeaders = result.getResponseHeaders();
					Iterator<String> headerNames = responseHeaders.keys();
					while (headerNames.hasNext()) {
						String name = headerNames.next();
						final String value = responseHeaders.optString(name);
						if (TextUtils.equals("Set-Cookie", name)) {
							cookieManager.setCookie(originUrl, value);
						}
					}
					responseBody.put("headers", responseHeaders);
					responseBody.put("status", responseCode);
					responseBody.put("bHook", "1");

					// The body stream is read fully and decoded with the platform default charset.
					InputStream resultBody = result.getResponseBody();
					ByteArrayOutputStream results = new ByteArrayOutputStream();
					byte[] buffer = new byte[1024];
					int len;
					while ((len = resultBody.read(buffer)) > 0) {
						results.write(buffer, 0, len);
					}
					String readResult = results.toString();
					responseBody.put("response", readResult);
				} else {
					responseBody.put("bHook", "0");
				}

				return responseBody.toString();
			} catch (JSONException e) {
				e.printStackTrace();
				return onH5HookException(params[0], e);
			} catch (MalformedURLException e) {
				e.printStackTrace();
				return onH5HookException(params[0], e);
			} catch (IOException e) {
				e.printStackTrace();
				return onH5HookException(params[0], e);
			}
		}

		@Override
		protected void onPostExecute(final String result) {
			webView.evaluateJavascript("javascript:responseJS(" + result + ")",
					null);
		}
	}

	/**
	 * Builds the result handed to responseJS when a task fails: the request's random, the
	 * exception text and stack trace as the response, HTML headers, status 600 and bHook 1.
	 */
	private String onH5HookException(String params, Exception exception) {
		try {
			JSONObject all = new JSONObject();
			// When params is not valid JSON, this parse fails again and the catch below returns
			// the plain exception text instead of a JSON object.
			JSONObject json = new JSONObject(params);
			all.put("random", json.optInt("random"));
			StringBuilder sb = new StringBuilder();
			sb.append(exception.toString());
			sb.append("\n");
			sb.append(exception.getMessage());
			sb.append("\n");
			final StackTraceElement[] stackTrace = exception.getStackTrace();
			for (StackTraceElement stackTraceElement : stackTrace) {
				sb.append(stackTraceElement);
				sb.append("\n");
			}
			String exceptionStr = sb.toString();
			all.put("response", exceptionStr);
			// Content-Length is the byte length of the message in UTF-8, which can exceed its
			// character count.
			byte[] bytes = exceptionStr.getBytes(Charset.forName("UTF-8"));
			JSONObject headers = new JSONObject();
			headers.put("Content-Type", "text/html;charset=UTF-8");
			headers.put("Content-Length", bytes.length);
			headers.put("Server","Infosec-WebView-H5-Hooker");
			all.put("headers", headers);
			// 600 lies outside the standard HTTP status codes, so it cannot be mistaken for a
			// server reply.
			all.put("status", 600);
			all.put("bHook", "1");
			return all.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			return e.toString();
		}
	}
}
