/*
 * Hosts a web page in a WebView where the user buys packages, and lets the page's script start a
 * payment through the Alipay SDK or the WeChat open SDK. The page calls the JsInteration bridge.
 * payJiaoFu posts the order to a server on a worker thread through getInfo, then passes the reply
 * to buyZhiFuBao or wechatFwsPay. payContinue skips the server step and reuses an order the page
 * already holds. Alipay results come back through mHandler, and "jiaofu_pay_result" broadcasts
 * reach GetJiaoFuInfo. For success or pending, both close this screen and open JiaoFuActivity on a
 * page path built from number and the stored userid. The fields jsonToMap, entity and number are
 * shared state: the payment calls write them, and getInfo and the result handlers read them later.
 */
package com.draralor.rrt.activity.jiaofu;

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
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson2.JSON;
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

public class MyListActivity extends CommonActivity {
    private TextView title;
    private ImageButton new_back;
    private Context context;
    private Activity activity;
    /**
     * Fullscreen video state: customView is non-null exactly while a page video is shown
     * fullscreen, fullscreenContainer is the holder added to the decor view, and
     * customViewCallback is notified when it is hidden.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    private View customView;
    private FrameLayout fullscreenContainer;
    /**
     * One shared match-parent parameter object, used both for the video inside the holder and for
     * the holder inside the decor view.
     */
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    private WebView webView;
    private ProgressBar progressBar;
    /**
     * Set false when a page starts and true when progress reaches 100; while true, progress
     * updates below 100 no longer show the bar until the next page start resets it.
     */
    private Boolean endLoaded;
    private String web_url;

    /**
     * Map parsed from the page's payment payload; getInfo reads UserId, AddressId, TotalAmount,
     * ClientType, PayType and IsTest from it, so it must be set before getInfo runs.
     */
    private Map<String, Object> jsonToMap;
    private Map<String, Object> zhifbaoMap;
    private Map<String, Object> weixinMap;
    /**
     * Trade number of the current order, taken from the server reply or from the continue-payment
     * payload; the result handlers append it to the success or pending page path.
     */
    private String number;
    /**
     * Typed parse of the same payload as jsonToMap; only its goods list is sent to the server.
     */
    private JiaoFu entity;
    private Toast mToast;

    /**
     * Message code that marks Alipay results posted to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private final String orderInfo_zhifubao = "";
    private WeiXinEntity.PayInfo weixinList = null;

    private IWXAPI iwxapi;//微信 IWXAPI API

    private ProgressDialog spinnerDialog = null;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it only listens while this screen
     * exists.
     */
    private final GetJiaoFuInfo payResultReceiver = new GetJiaoFuInfo();

    /**
     * 接受广播
     **/
    public class GetJiaoFuInfo extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the "pay_result" extra: "0" opens the success page, "-1" shows a failure toast
            // and closes, "-2" opens the pending page; any other value does nothing.
            if (intent != null) {
                String stringExtra = intent.getStringExtra("pay_result");
                runOnUiThread(() -> {
                    System.out.println("教辅支付返回结果+++" + stringExtra);
                    if (stringExtra.equals("0")) {
                       // The screen is finished before the result page starts, so going back from
                       // the result page does not return to this checkout page.
                       finish();
                        Intent intent1 = new Intent(MyListActivity.this, JiaoFuActivity.class);
                        // Path is the success route, then number, then "/", then the stored
                        // userid, which is empty when no userid is saved.
                        intent1.putExtra("webUrl","http://pay.payment-portal.example/#/successPay/" + number + "/" +getCoreApplication().getPreferenceConfig().getString("userid", ""));
                        startActivity(intent1);
                    } else if (stringExtra.equals("-1")) {
                        CustomToast.showToast(MyListActivity.this, "支付失败");
                        finish();
                    } else if (stringExtra.equals("-2")) {//跳转到待支付
                         finish();
                        Intent intent1 = new Intent(MyListActivity.this, JiaoFuActivity.class);
                        intent1.putExtra("webUrl","http://pay.payment-portal.example/#/waitPay/" + number + "/" +getCoreApplication().getPreferenceConfig().getString("userid", ""));
                        startActivity(intent1);
                    }
                });
            }
        }
    }

    /**
     * 注册jiaofu_pay_result广播并初始化页面
     * @param savedInstanceState
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Only the titled layout contains the title bar views, so initTitle is called just for
        // that layout.
        boolean hasTitle = intent.getBooleanExtra("hasTitle", false);
        web_url = intent.getStringExtra("webUrl");
        if (hasTitle) {
            setContentView(R.layout.activety_micro_h5_new);
            initTitle();
        } else {
            setContentView(R.layout.activety_micro_h5);
        }
        context = this;
        activity = this;
        // Reset before any page loads so the progress bar can show for the first load.
        endLoaded = false;
        //注册广播接收器
        ContextCompat.registerReceiver(this, payResultReceiver, new IntentFilter("jiaofu_pay_result"), ContextCompat.RECEIVER_NOT_EXPORTED);
        // Must run after setContentView, because initView looks up the WebView and progress bar in
        // the chosen layout.
        initView();
    }

    /**
     * Sets a fixed title text and makes the back button close the screen without walking back
     * through web history.
     */
    public void initTitle() {
        title = findViewById(R.id.title);
        title.setText("套餐购买");

        new_back = findViewById(R.id.new_back);
        new_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // The page is reloaded every time the activity stops, for example while the user is in a
        // payment app, so the content is fetched again when they return.
        webView.reload();
    }

    private void initView() {
        webView = findViewById(R.id.micro_h5);
        progressBar = findViewById(R.id.progress_bar);
        initWebView();
    }

    private void initWebView() {
        // The loading dialog stays up until progress first reaches 100 or the token check below
        // stops it.
        spinnerStart();
        WebView.setWebContentsDebuggingEnabled(true);//开启调式功能

        webView.getSettings().setLoadsImagesAutomatically(true);//自动加载图片
        // When online, pages follow normal cache rules; when offline, cached copies are used even
        // if stale, and the network only when nothing is cached.
        if (Utils.isNetworkConnected(context)) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int newProgress) {
                // Reaching 100 hides the bar, marks the page loaded and dismisses the spinner;
                // lower values only move the bar while the page is not yet marked loaded.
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

            // Shows the page's alert text as a toast, then leaves the alert itself to the default
            // handling.
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                CustomToast.showToast(context, message);
                return super.onJsAlert(view, url, message, result);
            }

            // Supplies an empty full-size frame as the view shown while a video is buffering.
            public View getVideoLoadingProgressView() {
                FrameLayout frameLayout = new FrameLayout(MyListActivity.this);
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // Fullscreen requests from page video are routed to showCustomView and
                // hideCustomView, which keep the customView state above consistent.
                showCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
            }
        });

        webView.setWebViewClient(new weikeWebViewClient());
        webView.setDownloadListener(new MyDownloadListenter());
        // The bridge is exposed to page script under the name "webView", so the page calls, for
        // example, window.webView.JiaoFuInfo(payload).
        webView.addJavascriptInterface(new JsInteration(),"webView");
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);//加载页面的大小,缩放页面到自适应手机屏幕的大小
        webSettings.setSupportZoom(true);//可以缩放
        webSettings.setLoadWithOverviewMode(true);//缩放至屏幕的大小
        webSettings.setJavaScriptEnabled(true);//开启javascript
        webSettings.setDomStorageEnabled(true);//开启DOM
        webSettings.setTextZoom(100);//修改网页字体大小

        // In this branch the spinner is stopped and the method returns before loadUrl, so the
        // WebView stays blank.
        if ("" == getCoreApplication().getPreferenceConfig().getString("access_token", "")) {
            CustomToast.showToast(this, "认证失败！");
            spinnerStop();
            return;
        }
        try {
            webView.loadUrl(web_url);// 加载url
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 全屏展示
     *
     * @param view
     * @param callback
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // A second show request while a video is already fullscreen is refused: its callback is
        // told the view is hidden and nothing else changes.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        // The holder goes onto the window's decor view so it covers the whole screen, WebView
        // included, in landscape with the status bar hidden.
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
     * Reverses showCustomView: back to portrait, status bar shown, holder removed, state cleared
     * and the stored callback notified; does nothing when no video is fullscreen.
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

    /**
     * 显示或隐藏状态栏
     *
     * @param visible
     */
    private void setStatusBarVisibility(boolean visible) {
        // The mask is always FLAG_FULLSCREEN, so passing 0 clears that flag and passing
        // FLAG_FULLSCREEN sets it, leaving other window flags untouched.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 全屏容器界
     */
    static class FullscreenHolder extends FrameLayout {
        /**
         * Black backdrop behind the fullscreen video.
         */
        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Consuming every touch stops taps from passing through the holder to the page
            // underneath.
            return true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled in priority order: leave fullscreen video first, then go back in
        // web history, and only then close the screen; it is always consumed.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (customView != null) {
                    hideCustomView();//是显示界面关闭
                } else if (webView.canGoBack()) {
                    webView.goBack();//返回上一页面
                } else {
                    finish();//退出程序
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 自定义的Webview视图是否有权限链接
     */
    class weikeWebViewClient extends WebViewClient {
        /**
         * Every link is loaded inside this same WebView instead of being handed to a browser.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书校验失败时取消加载
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Clearing the flag lets the progress bar show again for the new page.
            endLoaded = false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Turns image loading back on if anything switched it off during the load.
            if (!webView.getSettings().getLoadsImagesAutomatically()) {
                webView.getSettings().setLoadsImagesAutomatically(true);//设置图片加载
            }
        }
    }

    /**
     * web下载文件调用接口
     */
    class MyDownloadListenter implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Downloads are not saved here; the URL is handed to whatever app handles a VIEW
            // intent for it.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    /**
     * H5调用安卓的各种方法
     */
    public class JsInteration {
        @JavascriptInterface
        public void ShowToast(String toast) {
            CustomToast.showToast(context,toast);
        }
        @JavascriptInterface
        public void Close() {
            finish();//退出
            // destroy must run on the UI thread, so it is posted there after finish.
            runOnUiThread(() -> webView.destroy());
        }
        //教辅的支付的接口
        @JavascriptInterface
        public void JiaoFuInfo(String string) {
            System.out.println("=======" + string);
            // Single quotes become double quotes so the payload parses as JSON, e.g. {'PayType':1}
            // turns into {"PayType":1}; apostrophes inside values are converted too.
            string = string.replace("'", "\"");
            payJiaoFu(string);
        }

        //教辅继续支付的接口
        @JavascriptInterface
        public void ContinuePay(String string) {
            System.out.println("=======" + string);
            // Same quote conversion as JiaoFuInfo, before handing the payload to payContinue.
            string = string.replace("'", "\"");
            payContinue(string);
        }

    }

    /**
     * 显示loading
     */
    private void spinnerStart() {
        MyListActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {                                             //设置弹框风格
                // A new dialog is built on each call and stored in spinnerDialog, which
                // spinnerStop and the cancel listener clear.
                spinnerDialog = new ProgressDialog(MyListActivity.this);
                spinnerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {  //监听取消事件
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        spinnerDialog = null;
                    }
                });

                // Not cancelable, so the back key does not close the spinner; only spinnerStop
                // removes it.
                spinnerDialog.setCancelable(false);
                spinnerDialog.setIndeterminate(true);
                //自定义布局
                RelativeLayout centerLayout = new RelativeLayout(MyListActivity.this);
                centerLayout.setGravity(Gravity.CENTER);
                centerLayout.setLayoutParams(new
                        RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                ProgressBar progressBar = new ProgressBar(MyListActivity.this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                progressBar.setLayoutParams(params);

                centerLayout.addView(progressBar);
                // Background dimming is cleared and the window made transparent so only the
                // spinning wheel is visible.
                Objects.requireNonNull(spinnerDialog.getWindow()).clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                spinnerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                spinnerDialog.show();   //显示      app页面也会显示
                // The custom centred layout replaces the dialog's content after it is shown.
                spinnerDialog.setContentView(centerLayout); //设置主布局
            }
        });
    }

    /**
     * 关闭loading
     */
    private void spinnerStop() {
        MyListActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Once the dialog is dismissed and cleared, further calls do nothing.
                if (spinnerDialog != null && spinnerDialog.isShowing()) {
                    spinnerDialog.dismiss();
                    spinnerDialog = null;
                }
            }
        });
    }

    /**
     * http请求参数
     *
     * @param requestUrl 请求
     */
    public String getInfo(String requestUrl) {
        // Builds the order body from jsonToMap and entity, both set by payJiaoFu, and makes a
        // blocking POST; it has to run off the UI thread, as payJiaoFu does with its worker
        // thread.
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("UserId", jsonToMap.get("UserId"));
            jsonParam.put("AddressId", jsonToMap.get("AddressId"));
            jsonParam.put("TotalAmount", jsonToMap.get("TotalAmount"));
            jsonParam.put("GoodsModels", entity.getGoodsModels());
            jsonParam.put("ClientType", jsonToMap.get("ClientType"));
            jsonParam.put("PayType", jsonToMap.get("PayType"));
            jsonParam.put("IsTest", jsonToMap.get("IsTest"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        // Body is the JSON text of the order, sent with a UTF-8 JSON content type.
        RequestBody requestBody = RequestBody.create(jsonParam.toString(), mediaType);
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(requestUrl).post(requestBody)
                .build();
        Response response = null;
        try {
            response = client.newCall(request).execute();
            if (response == null) {
                Log.e("OkHttp打印数据", "请求失败，response 为 null");
                return null;
            }
            // Returns the body text only for a successful status with a body; a failed status, a
            // missing body or an IOException all end in null, which payJiaoFu reports as a failed
            // order.
            if (response.isSuccessful()) {
                String responseBody = (response.body() != null) ? response.body().string() : null;
                if (responseBody != null) {
                    Log.e("OkHttp方式请求成功，返回数据如下：", responseBody);
                    return responseBody;
                }
            } else {
                Log.e("OkHttp打印数据", "请求失败，状态码：" + response.code());
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The response is closed in every path after the body has been read into a string,
            // which releases the connection.
            if (response != null) {
                try {
                    response.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 支付宝支付
     *
     * @param orderInfo 请求参数
     */
    private void buyZhiFuBao(final String orderInfo) { //orderInfo为发送参数
        // payV2 blocks until the user finishes the Alipay flow, so it runs on its own thread, and
        // its result map goes to mHandler tagged with SDK_PAY_FLAG.
        final Runnable buyRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(MyListActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(buyRunnable);
        payThread.start();
    }

    /**
     * Built with no looper argument while the activity is constructed, so it binds to the main
     * thread's looper and handles results on the UI thread.
     */
    private final Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                        // Status "9000" leads to the success page; every other status, including a
                        // cancel, leads to the pending page for the same order number.
                        finish();
                        Intent intent = new Intent(MyListActivity.this, JiaoFuActivity.class);
                        intent.putExtra("webUrl", "http://pay.payment-portal.example/#/successPay/" + number + "/" +getCoreApplication().getPreferenceConfig().getString("userid", ""));
                        startActivity(intent);
                    } else {
                        finish();
                        Intent intent = new Intent(MyListActivity.this, JiaoFuActivity.class);
                        intent.putExtra("webUrl", "http://pay.payment-portal.example/#/waitPay/" + number + "/" +getCoreApplication().getPreferenceConfig().getString("userid", ""));
                        startActivity(intent);
                    }
                    break;
                }
            }
        }
    };

    /**
     * 基本配置(微信发起支付)
     *
     * @param weixinBean 请求参数
     */
    public void wechatFwsPay(final WeiXinEntity.PayInfo weixinBean) {
        // Registers an API instance with the appid from the order, then sends the pay request from
        // a new thread; GetJiaoFuInfo handles results that come back as a "jiaofu_pay_result"
        // broadcast.
        iwxapi = WXAPIFactory.createWXAPI(this, null);
        iwxapi.registerApp(weixinBean.getAppid());//加入话，则支持微信客户端支付
        final Runnable buyRunnable = new Runnable() {
            @Override
            public void run() {
                final PayReq request = new PayReq();
                request.appId = weixinBean.getAppid();
                request.partnerId = weixinBean.getPartnerid();
                request.prepayId = weixinBean.getPrepayid();
                request.packageValue = weixinBean.getPackages();
                request.nonceStr = weixinBean.getNonceStr();
                request.timeStamp = weixinBean.getTimestamp();
                request.sign = weixinBean.getSign();
                iwxapi.sendReq(request);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(buyRunnable);
        payThread.start();
    }

    /**
     * 教辅支付
     *
     * @param string 支付参数
     */
    public void payJiaoFu(String string) {
        // The payload is parsed twice: as a map for the scalar fields and as a JiaoFu object for
        // the goods list.
        jsonToMap = JSONObject.parseObject(string);
        entity = JSON.parseObject(string, JiaoFu.class);
        showProgress();
        Thread thread = new Thread() {
            @Override
            public void run() {
                // PayType "1" picks the Alipay order endpoint and any other value the WeChat one;
                // e.g. PayType 2 gives "2" and goes to WeChat.
                String payType = jsonToMap.get("PayType").toString();
                String info;
                if (payType.equals("1")) {
                    info = getInfo("http://pay.payment-portal.example/api/jf/AiliPay");
                } else {
                    info = getInfo("http://pay.payment-portal.example/api/jf/WXPay");
                }
                // The progress indicator is hidden before the reply is checked, so it closes on
                // both the failure and the success path.
                hideProgress();
                if (info == null) {
                    runOnUiThread(() -> CustomToast.showToast(MyListActivity.this, "获取订单信息失败"));
                    return;
                }
                if (payType.equals("1")) {
                    zhifbaoMap = JSONObject.parseObject(info);
                    // When the server reply has isError set to true, its message is shown and no
                    // payment starts.
                    if (zhifbaoMap.get("isError").equals(true)) {
                        final String message = zhifbaoMap.get("message").toString();
                        runOnUiThread(() -> CustomToast.showToast(MyListActivity.this, message));
                    } else {
                        payResult alipayList = JSON.parseObject(info, payResult.class);
                        payResult.dataList data = alipayList.getData();
                        // The trade number is stored before the payment starts, so the result
                        // handlers can build the page path from it.
                        number = data.outTradeNo;
                        buyZhiFuBao(data.body);
                    }
                } else {
                    weixinMap = JSONObject.parseObject(info);
                    if (weixinMap.get("isError").equals(true)) {
                        final String message = weixinMap.get("message").toString();
                        runOnUiThread(() -> CustomToast.showToast(MyListActivity.this, message));
                    } else {//判断是否安装App，然后调用方法
                        // The installed check runs before the order is parsed; without the WeChat
                        // client only a toast is shown.
                        boolean wxAppInstalledBoolean = isWxAppInstalled(MyListActivity.this);
                        if(wxAppInstalledBoolean) {
                            //解析订单信息
                            WeiXinEntity wxinEntity = JSON.parseObject(info, WeiXinEntity.class);
                            weixinList = wxinEntity.getData();
                            number = weixinList.getOut_trade_no();
                            wechatFwsPay(weixinList);
                        } else {
                            runOnUiThread(() -> CustomToast.showToast(MyListActivity.this, "请安装微信App"));
                        }
                    }
                }
            }
        };
        thread.start();
    }

    /**
     * 继续支付
     *
     * @param string 支付参数
     */
    public void payContinue(String string) {
        // No server call here: the page's payload already carries OutTradeNo, PayType and
        // TradeAppPayResponse, the last being the Alipay order string or a JSON object of WeChat
        // pay fields.
        jsonToMap = JSONObject.parseObject(string);
        number = jsonToMap.get("OutTradeNo").toString();
        String payType = jsonToMap.get("PayType").toString();
        if (payType.equals("1")) {
            buyZhiFuBao(jsonToMap.get("TradeAppPayResponse").toString());
        } else {
            weixinMap = JSONObject.parseObject(jsonToMap.get("TradeAppPayResponse").toString());
            // A null parse result stops the WeChat path with a toast before any pay request is
            // built.
            if (weixinMap == null) {
                CustomToast.showToast(this, "获取微信订单信息失败");
                return;
            }
            boolean wxAppInstalledBoolean = isWxAppInstalled(MyListActivity.this);
            if (wxAppInstalledBoolean) {
                System.out.println("weixinMap==" + weixinMap);
                iwxapi = WXAPIFactory.createWXAPI(this, null);
                iwxapi.registerApp(weixinMap.get("appid").toString());//加入话，则支持微信客户端支付
                final Runnable buyRunnable = new Runnable() {
                    @Override
                    public void run() {
                        final PayReq request = new PayReq();
                        // The pay fields are read from weixinMap under the keys appid, partnerid,
                        // prepayid, packages, nonceStr, timestamp and sign.
                        request.appId = weixinMap.get("appid").toString();
                        request.partnerId = weixinMap.get("partnerid").toString();
                        request.prepayId = weixinMap.get("prepayid").toString();
                        request.packageValue = weixinMap.get("packages").toString();
                        request.nonceStr = weixinMap.get("nonceStr").toString();
                        request.timeStamp = weixinMap.get("timestamp").toString();
                        request.sign = weixinMap.get("sign").toString();
                        iwxapi.sendReq(request);

                    }
                };
                // 必须异步调用
                Thread payThread = new Thread(buyRunnable);
                payThread.start();
            } else {
                CustomToast.showToast(this, "请先安装微信App");
            }
        }
    }

    /**
     * activity销毁广播一起销毁
     *
     **/
    @Override
    public void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; that case is swallowed so shutdown continues.
        super.onDestroy();
        try {
            unregisterReceiver(payResultReceiver);
        } catch (IllegalArgumentException e) {

        }
    }

    /**
     *
     * @param context
     * @return 是否安装了微信App
     */
    public static boolean isWxAppInstalled(Context context) {
        // Creates its own API instance, registered with a fixed app id rather than the order's
        // appid, and only reports whether the WeChat client is installed.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context,null);
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        return wxapi.isWXAppInstalled();
    }

}
