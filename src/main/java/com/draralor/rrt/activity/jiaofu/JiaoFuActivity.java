/*
 * Hosts a WebView page that drives an order-and-pay flow. The page calls into the activity through
 * the "webView" JavaScript bridge with a JSON order, the activity posts it to a server on a worker
 * thread, and it then starts either an Alipay PayTask or a WeChat PayReq with the parameters the
 * server returns. The Alipay outcome arrives on mHandler, and the WeChat outcome arrives through a
 * "jiaofu_pay_result" broadcast caught by GetJiaoFuInfo. Either path finishes this activity and
 * opens a fresh instance on a success or waiting page built from the trade number and the stored
 * userid, so payJiaoFu or payContinue must set number before any result comes back. The activity
 * also shows page videos fullscreen and draws a transparent loading spinner.
 */
package com.draralor.rrt.activity.jiaofu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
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
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.telrolin.widget.CustomToast;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.draralor.rrt.R;
import com.draralor.rrt.activity.CommonActivity;
import com.draralor.rrt.entity.JiaoFu;
import com.draralor.rrt.entity.WeiXinEntity;
import com.draralor.rrt.entity.payResult;
import com.draralor.rrt.pay.PayResult;
import com.draralor.rrt.utils.Utils;

import java.io.IOException;
import java.util.Map;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class JiaoFuActivity extends CommonActivity {
    /**
     * Message code that buyZhiFuBao's worker uses to tag Alipay results, so mHandler can pick them
     * out; any other code falls to the default branch and is ignored.
     */
    private static final int SDK_PAY_FLAG = 1;
    private Context context;
    private Activity activity;
    private TextView title;
    private ImageButton new_back;
    private WebView webView;
    private ProgressBar progressBar;
    private ProgressDialog spinnerDialog;
    /**
     * False from page start until progress reaches 100. While it is true, progress reports below
     * 100 no longer bring the bar back. It is boxed, so onCreate sets it before initView attaches
     * the clients that read it.
     */
    private Boolean endLoaded;
    private final String orderInfo_zhifubao = "";
    private IWXAPI iwxapi;
    /**
     * Trade number of the current order, taken from the server reply in payJiaoFu or from the
     * page's data in payContinue, and placed in the success and waiting page URLs.
     */
    private String number;
    /**
     * The page's order JSON as a map. getInfo reads its request fields from here, so payJiaoFu
     * must set it before the request runs.
     */
    private Map<String, Object> jsonToMap;
    private Map<String, Object> weixinMap;
    private Map<String, Object> zhifbaoMap;
    private String web_url;
    /**
     * The same order JSON bound to JiaoFu; only its goods models go into the request.
     */
    private JiaoFu JiaoFuentity;
    /**
     * Payment parameters from a successful WXPay reply; null until such a reply has been parsed.
     */
    private @Nullable
    WeiXinEntity.PayInfo weixinList = null;

    /**
     * Non-null exactly while a page video is fullscreen; showCustomView and hideCustomView use it
     * as their state flag.
     */
    private View customView;
    private FrameLayout fullscreenContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * One receiver instance, registered in onCreate and unregistered in onDestroy, so it listens
     * for the whole life of the activity.
     */
    private final GetJiaoFuInfo payResultReceiver = new GetJiaoFuInfo();

    //接收微信支付 发来的 广播通知
    public class GetJiaoFuInfo extends BroadcastReceiver {
        /**
         * Maps the WeChat pay_result code to a next step: "0" opens the success page, "-2" opens
         * the waiting page, "-1" shows a toast and closes, and any other code does nothing. The
         * work runs on the UI thread, and each branch finishes this instance before it starts the
         * new one, so the new one replaces it.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != intent) {
                String pay_result = intent.getStringExtra("pay_result");
                runOnUiThread(() -> {
                    System.out.println("教辅支付返回结果+++" + pay_result);
                    if (pay_result.equals("0")) {
                        finish();
                        Intent intent1 = new Intent(JiaoFuActivity.this, JiaoFuActivity.class);
                        // The URL ends in successPay/<number>/<userid>; for example, number "T123"
                        // and userid "42" give .../successPay/T123/42. With no stored userid, the
                        // last segment is empty.
                        intent1.putExtra("webUrl", "http://pay.example/#/successPay/" + number + "/" + getCoreApplication().getPreferenceConfig().getString("userid", ""));
                        startActivity(intent1);
                    }
                    else if (pay_result.equals("-1")) {
                        CustomToast.showToast(JiaoFuActivity.this, "支付失败");
                        finish();
                    } else if (pay_result.equals("-2")) {
                        finish();
                        Intent intent2 = new Intent(JiaoFuActivity.this, JiaoFuActivity.class);
                        intent2.putExtra("webUrl", "http://pay.example/#/waitPay/" + number + "/" + getCoreApplication().getPreferenceConfig().getString("userid", ""));
                        startActivity(intent2);

                    }
                });
            }

        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters here: a layout must be set before initTitle and initView look up
        // views, and the receiver is registered before the page loads so that no result is missed.
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        boolean hasTitle = intent.getBooleanExtra("hasTitle", false);
        web_url = intent.getStringExtra("webUrl");
        // 是否带有标题
        if (hasTitle) {
            setContentView(R.layout.activety_micro_h5_new);
            this.initTitle();
        } else {
            setContentView(R.layout.activety_micro_h5);
        }
        this.context = this;
        this.activity = this;
        endLoaded = false;

        //接收 微信支付 通知广播
        IntentFilter intentFilter = new IntentFilter("jiaofu_pay_result");
        // From API 33 on, the receiver is registered through ContextCompat as not exported, so
        // other apps cannot deliver to it; older versions use plain registerReceiver.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            ContextCompat.registerReceiver(this, payResultReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        } else{
            registerReceiver(payResultReceiver, intentFilter);
        }
        this.initView();
    }

    /**
     * Works only with the titled layout, which holds the title and new_back views; the back button
     * just finishes the activity.
     */
    public void initTitle() {
        this.title = (TextView) this.findViewById(R.id.title);
        this.title.setText("套餐购买");
        this.new_back = (ImageButton) this.findViewById(R.id.new_back);
        this.new_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Reloads the page each time the activity stops, which includes a payment app or the
        // browser coming to the front, so the page is fetched again when the user returns.
        webView.reload();
    }


    /**
     * Expects whichever layout onCreate chose to contain micro_h5 and progress_bar.
     */
    private void initView() {
        this.webView = (WebView) this.findViewById(R.id.micro_h5);
        this.progressBar = (ProgressBar) this.findViewById(R.id.progress_bar);
        this.initWebView();
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void initWebView() {
        // The spinner stays up until progress first reaches 100, or until the token check below
        // stops the load.
        spinnerStart();
        WebView.setWebContentsDebuggingEnabled(true);
        this.webView.getSettings().setLoadsImagesAutomatically(true);
        // When online, normal cache rules apply; when offline, cached copies are used even if
        // stale, and the network is tried only if nothing is cached.
        if (Utils.isNetworkConnected(context)) {
            this.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            this.webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        this.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100, the bar is hidden, the page is marked loaded and the spinner is closed.
                // Below 100, the bar updates only while the page is not yet marked loaded.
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
                // The alert text is shown as a toast, and the default handling still runs after
                // it.
                CustomToast.showToast(context, message);
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public View getVideoLoadingProgressView() {//视频播放的等待界面（这里是一个View）
                // While a video loads, an empty full-size frame is shown instead of a spinner.
                FrameLayout frameLayout = new FrameLayout(JiaoFuActivity.this);
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {//全屏播放按钮点击之后的回调
                showCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {//全屏播放退出的回调
                hideCustomView();
            }
        });
        this.webView.setWebViewClient(new weikeWebViewClient());
        //下载监听
        this.webView.setDownloadListener(new MyDownloadListenter());
        // Exposes JsInteration to page scripts as window.webView, so the page can call methods
        // such as window.webView.JiaoFuInfo(json).
        this.webView.addJavascriptInterface(new JsInteration(), "webView");

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        );

        // 设置可以支持缩放
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.getSettings().setSupportZoom(true);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        // 设置启用js脚本
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.getSettings().setTextZoom(100);
        // When no access_token is stored, the page is never loaded; the user sees a toast and an
        // empty WebView, and the spinner is closed.
        if ("".equals(this.getCoreApplication().getPreferenceConfig().getString("access_token", ""))) {
            CustomToast.showToast(this, "认证失败！");
            spinnerStop();
            return;
        }
        try {
            this.webView.loadUrl(web_url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Black backdrop for a fullscreen video. It consumes every touch, so no touch reaches the
     * views beneath it.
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
     * Shared match-parent params, used both to put the video in the holder and to put the holder
     * in the decor view.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS =
            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * A second fullscreen request while one is showing is declined at once through its callback.
     * Otherwise the screen turns landscape, the video is wrapped in a FullscreenHolder on top of
     * the decor view, the status bar is hidden, and the callback is kept for hideCustomView.
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(this);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        setStatusBarVisibility(false);
        customViewCallback = callback;
    }

    /**
     * Undoes showCustomView: it sets portrait, shows the status bar, removes the holder, clears
     * the state and then tells the WebView the custom view is gone. It does nothing when no video
     * is fullscreen.
     */
    private void hideCustomView() {
        if (customView == null) {
            return;
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setStatusBarVisibility(true);
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        webView.setVisibility(View.VISIBLE);
    }


    //监听键盘上的返回键,如果webview能后退,则让webview返回
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first leaves fullscreen, then steps back in page history, and only then closes the
        // activity; the back key is always consumed.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (customView != null) {
                    hideCustomView();
                } else if (this.webView.canGoBack()) {
                    this.webView.goBack();
                } else {
                    finish();
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    private void setStatusBarVisibility(boolean isVisible) {
        // The mask confines the change to FLAG_FULLSCREEN. For example, false sets that flag and
        // true writes 0 into it, which clears it.
        int flag = isVisible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    // 显示透明背景的加载圈
    private void spinnerStart() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each call builds a new dialog, and the field keeps only the latest one.
                spinnerDialog = new ProgressDialog(JiaoFuActivity.this);
                spinnerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        spinnerDialog = null;
                    }
                });
                // Not cancelable, so back does not close it; spinnerStop is the way it is
                // dismissed.
                spinnerDialog.setCancelable(false);
                spinnerDialog.setIndeterminate(true);
                RelativeLayout layout = new RelativeLayout(JiaoFuActivity.this);
                layout.setGravity(Gravity.CENTER);
                layout.setLayoutParams(new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                ProgressBar bar = new ProgressBar(JiaoFuActivity.this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                bar.setLayoutParams(params);
                layout.addView(bar);
                // Removes the dim and the dialog background, so only the spinning bar shows over
                // the page.
                Objects.requireNonNull(spinnerDialog.getWindow()).clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                spinnerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                spinnerDialog.show();
                // Set after show so that it replaces the view the dialog builds when it is first
                // shown.
                spinnerDialog.setContentView(layout);
            }
        });
    }

    private void spinnerStop() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The check lets spinnerStop be called more than once, or before any spinner
                // exists, without effect.
                if (spinnerDialog != null && spinnerDialog.isShowing()) {
                    spinnerDialog.dismiss();
                    spinnerDialog = null;
                }
            }
        });
    }


    //创建一个WebViewClient对象，WebViewClient这个对象主要辅助WebView处理各种通知、请求事件的
    class weikeWebViewClient extends WebViewClient {

        // 选择是否重新规定跳转方式 true 表示自己处理
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link navigation is loaded into this same WebView instead of leaving the app.
            view.loadUrl(url);
            return true;
        }

        // 证书校验失败时终止加载
        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // On a certificate error the load is cancelled, so the page stays unloaded.
            sslErrorHandler.cancel();
        }

        // 开始加载的时候回调该函数
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Resets the loaded mark so the progress bar shows again for the next page.
            endLoaded = false;
        }

        // 结束加载的时候回调该函数
        @Override
        public void onPageFinished(WebView view, String url) {
            // initWebView already turns automatic image loading on, so this acts only if it was
            // switched off later.
            if (!webView.getSettings().getLoadsImagesAutomatically()) {
                webView.getSettings().setLoadsImagesAutomatically(true);
            }
        }
    }

    // 使用系统的浏览器打开下载地址
    class MyDownloadListenter implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            // Hands the download URL to whatever app handles ACTION_VIEW for it, such as a
            // browser.
            Uri fileUri = Uri.parse(url); // url是下载地址
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    fileUri);// 根据地址跳转
            startActivity(intent);
        }
    }

    /**
     * WebView runs these methods on its own background thread, not the UI thread. That is why
     * Close posts its work to the UI thread and payJiaoFu starts its own worker.
     */
    public class JsInteration {
        @JavascriptInterface
        public void ShowToast(String toast) {
            CustomToast.showToast(context, toast);
        }

        //关闭webview
        @JavascriptInterface
        public void Close() {
            // Finishes first and then destroys the WebView, both on the UI thread.
            runOnUiThread(() -> {
                finish();
                webView.destroy();
            });
        }

        @JavascriptInterface
        public void JiaoFuInfo(String info) {
            System.out.println("=======" + info);
            // Turns single quotes into double quotes so the page can send JS-style JSON. For
            // example, {'PayType':'1'} becomes {"PayType":"1"}. Any apostrophe inside a value is
            // converted too.
            info = info.replace("'", "\"");
            payJiaoFu(info);
        }
        @JavascriptInterface
        public void ContinuePay(String info){
            System.out.println("=======" +info);
            // Same quote conversion, but for an order that already exists; it pays with the
            // parameters the page passes in.
            info = info.replace("'", "\"");
            payContinue(info);
        }

    }

    //用于请求生成订单信息的接口
    public String getInfo(String url) {

        // 创建 OkHttpClient 实例
        OkHttpClient client = new OkHttpClient();

        // 创建 JSON 对象
        JSONObject jsonObject = new JSONObject();
        // Builds the body from seven fields. Six come from jsonToMap and GoodsModels comes from
        // JiaoFuentity, so both must be parsed from the same order first. Returns null if building
        // the JSON fails, if the status is not 2xx or if an IOException occurs, and callers treat
        // null as failure.
        try {
            jsonObject.put("UserId", jsonToMap.get("UserId"));
            jsonObject.put("AddressId", jsonToMap.get("AddressId"));
            jsonObject.put("TotalAmount", jsonToMap.get("TotalAmount"));
            jsonObject.put("GoodsModels", JiaoFuentity.getGoodsModels());
            jsonObject.put("ClientType", jsonToMap.get("ClientType"));
            jsonObject.put("PayType", jsonToMap.get("PayType"));
            jsonObject.put("IsTest", jsonToMap.get("IsTest"));
        } catch (JSONException e) {
            Log.e("OkHttp", "JSON 参数构建失败", e);
            return null;
        }

        // 创建 RequestBody
        RequestBody requestBody = RequestBody.create(
                jsonObject.toString(),
                MediaType.parse("application/json; charset=utf-8")
        );

        // 创建请求
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        // execute blocks until the reply arrives, so this must run off the UI thread.
        // Try-with-resources closes the response after its body has been read once.
        try (Response response = client.newCall(request).execute()) {
            if (response.isSuccessful()) {
                String result = response.body().string();
                Log.d("OkHttp", "请求成功: " + result);
                return result;
            } else {
                Log.e("OkHttp", "请求失败: " + response.code());
            }
        } catch (IOException e) {
            Log.e("OkHttp", "网络请求异常", e);
        }
        return null;
    }

    //调用支付宝支付
    private void buyZhiFuBao(String orderInfo) {
        // PayTask.payV2 blocks until the user finishes in the Alipay flow, so it runs on a new
        // thread. Its result map goes back to mHandler as an SDK_PAY_FLAG message.
        final String orderInfo1 = orderInfo; // 订单信息
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(JiaoFuActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderInfo1, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 启动线程来支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    //微信支付
    public void wechatFwsPay(WeiXinEntity.PayInfo payInfo) {
        // Registers the app id from the server reply, then sends the PayReq from a new thread.
        // This class learns the outcome only through the jiaofu_pay_result broadcast.
        iwxapi = WXAPIFactory.createWXAPI(this, null);
        iwxapi.registerApp(payInfo.getAppid());

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 调用支付接口
                PayReq payReq = new PayReq();
                // Each PayReq field is copied from the matching field of the server's pay info.
                payReq.appId = payInfo.getAppid();
                payReq.partnerId = payInfo.getPartnerid();
                payReq.prepayId = payInfo.getPrepayid();
                payReq.packageValue = payInfo.getPackages();
                payReq.nonceStr = payInfo.getNonceStr();
                payReq.timeStamp = payInfo.getTimestamp();
                payReq.sign = payInfo.getSign();
                iwxapi.sendReq(payReq);
            }
        };

        // 启动线程来支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * 异步处理支付宝支付结果
     * */
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        // Built with no explicit Looper while the activity is constructed, so it is bound to the
        // main thread and handleMessage runs on the UI thread.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // A status of "9000" opens the success page, and any other status opens the
                    // waiting page; either way this instance finishes first.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        finish();
                        Intent intent = new Intent(JiaoFuActivity.this, JiaoFuActivity.class);
                        intent.putExtra("webUrl","http://pay.example/#/successPay/"+number+"/"+getCoreApplication().getPreferenceConfig().getString("userid",""));
                        startActivity(intent);

                    } else {
                        finish();
                        Intent intent = new Intent(JiaoFuActivity.this, JiaoFuActivity.class);
                        intent.putExtra("webUrl","http://pay.example/#/waitPay/"+number+"/"+getCoreApplication().getPreferenceConfig().getString("userid",""));
                        startActivity(intent);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 发起支付
     */
    public void payJiaoFu(String info){
        // Parses the order twice, into a map and into JiaoFu. It shows the progress view and then
        // moves the request and pay setup to a new thread, because it is called from the bridge
        // thread.
        jsonToMap = JSONObject.parseObject(info);
        JiaoFuentity = JSON.parseObject(info, JiaoFu.class);

        showProgress();
        new Thread() {
            @Override
            public void run() {
                String url = "";
                // A PayType of "1" selects the AiliPay endpoint, and any other value selects
                // WXPay. The toString makes numeric 1 and string "1" match alike.
                String payType = jsonToMap.get("PayType").toString();

                if (payType.equals("1")) {
                    url = "http://pay.example/api/jf/AiliPay";
                } else {
                    //微信支付
                    url = "http://pay.example/api/jf/WXPay";
                }

                String info = getInfo(url);//根据回调 获取支付宝/微信 相关参数

                // Hidden before the result is checked, so the progress view closes on every path
                // below.
                hideProgress();
                if (info == null) {
                    runOnUiThread(() -> CustomToast.showToast(JiaoFuActivity.this, "获取订单信息失败"));
                    return;
                }

                if (payType.equals("1")) {
                    zhifbaoMap = JSONObject.parseObject(info);
                    // A reply whose isError is true shows its message and stops here, before any
                    // payment starts.
                    if (zhifbaoMap.get("isError").equals(true)) {
                        final String message = zhifbaoMap.get("message").toString();
                        runOnUiThread(() -> CustomToast.showToast(JiaoFuActivity.this, message));
                        return;
                    }
                    payResult entity = JSON.parseObject(info, payResult.class);
                    payResult.dataList list = entity.getData();
                    // The trade number is saved before Alipay starts, so the result pages can
                    // include it.
                    number = list.outTradeNo;
                    buyZhiFuBao(list.body);
                } else {
                    weixinMap = JSONObject.parseObject(info);
                    if (weixinMap.get("isError").equals(true)) {
                        final String message = weixinMap.get("message").toString();
                        runOnUiThread(() -> CustomToast.showToast(JiaoFuActivity.this, message));
                        return;
                    }

                    // If WeChat is missing, the order already exists on the server, and the user
                    // is told to resume it from the order list.
                    if (!isWxAppInstalled(JiaoFuActivity.this)) {
                        runOnUiThread(() -> CustomToast.showToast(JiaoFuActivity.this, "请安装微信App,再到我的订单界面点击继续支付"));
                    } else {
                        WeiXinEntity entity = JSON.parseObject(info, WeiXinEntity.class);
                        weixinList = entity.getData();
                        number = weixinList.getOut_trade_no();
                        wechatFwsPay(weixinList);
                    }
                }
            }
        }.start();


    }

    /**
     * 继续支付
     */
    public void payContinue(String info){
        // Resumes an existing order without calling the server. It reads OutTradeNo, PayType and
        // TradeAppPayResponse from the page JSON. For type "1" the response string goes straight
        // to Alipay as order info; otherwise it is parsed as JSON with lowercase WeChat keys. It
        // runs on the bridge thread.
        jsonToMap = JSONObject.parseObject(info);
        number = jsonToMap.get("OutTradeNo").toString();
        String payType = jsonToMap.get("PayType").toString();
        if (payType.equals("1")) {
            buyZhiFuBao(jsonToMap.get("TradeAppPayResponse").toString());

        }
        else {
            //微信支付
            weixinMap = JSONObject.parseObject(jsonToMap.get("TradeAppPayResponse").toString());

            // Stops with a toast when the TradeAppPayResponse parse gives no map.
            if (weixinMap==null) {
                CustomToast.showToast(this, "获取微信订单信息失败");
                return;
            }
            if (!isWxAppInstalled(JiaoFuActivity.this)){
                CustomToast.showToast(JiaoFuActivity.this, "请先安装微信App");
            }
            else {
                System.out.println("weixinMap=="+weixinMap);
                iwxapi = WXAPIFactory.createWXAPI(this, null);
                // The app id is registered from the same map that the PayReq fields come from.
                iwxapi.registerApp(weixinMap.get("appid").toString());
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // 调用支付接口
                        PayReq payReq = new PayReq();
                        // Keys are read inside the runnable, so the map is read on the pay thread
                        // when the request is sent.
                        payReq.appId = weixinMap.get("appid").toString();
                        payReq.partnerId = weixinMap.get("partnerid").toString();
                        payReq.prepayId = weixinMap.get("prepayid").toString();
                        payReq.packageValue =weixinMap.get("packages").toString();
                        payReq.nonceStr =weixinMap.get("nonceStr").toString();
                        payReq.timeStamp = weixinMap.get("timestamp").toString();
                        payReq.sign = weixinMap.get("sign").toString();
                        iwxapi.sendReq(payReq);
                    }
                };

                // 启动线程来支付
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(payResultReceiver);
    }

    public static boolean isWxAppInstalled(Context context) {
        // Uses its own short-lived IWXAPI just for the install check, separate from the iwxapi
        // field that payments use.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, null);
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        return wxapi.isWXAppInstalled();
    }


}
