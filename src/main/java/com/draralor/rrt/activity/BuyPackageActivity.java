/*
 * Runs the package checkout screen. It reads the package details from the launching intent, shows
 * them, and requests an Alipay order as soon as it opens. A WeChat order is requested only when
 * the WeChat option is first tapped. Each request runs getInfo on a background thread, stores the
 * order fields in this activity's fields, and posts PAY_ZHIFUBAO or PAY_WEIXIN to mHandler, which
 * switches the selected option and shows that order's time and number. The confirm button passes
 * the stored order to the Alipay SDK, whose result returns to mHandler as SDK_PAY_FLAG, or to the
 * WeChat SDK, and a "jiaofu_pay_result" broadcast is handled by GetZhiFuResult.
 */
package com.draralor.rrt.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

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
import com.draralor.rrt.entity.UserInfoEntity;
import com.draralor.rrt.entity.WeiXinEntity;
import com.draralor.rrt.entity.payResult;
import com.draralor.rrt.pay.PayResult;

import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class BuyPackageActivity extends CommonActivity {

	/**
	 * Message code for the Alipay SDK result posted by buyZhiFuBao, with the result map in
	 * msg.obj.
	 */
	private static final int SDK_PAY_FLAG = 1;

	/**
	 * These codes switch the on-screen selection and the shown order time and number. They share
	 * mHandler with SDK_PAY_FLAG, so all three values must stay distinct.
	 */
	private static final int PAY_ZHIFUBAO = 2;
	private static final int PAY_WEIXIN = 3;

	// 套餐日期、套餐价格、套餐选择时间、支付宝还是微信
	private TextView package_name, package_money, package_time, package_pay_time, package_number;
	/**
	 * The selected state of these two buttons is the only record of the chosen payment method, and
	 * the confirm button reads it.
	 */
	private ImageButton zhifubaoclick, weixinclick;
	private Button PackageButton;

	private final String Userid = "";
	private UserInfoEntity entity;
	/**
	 * Filled from intent extras in onCreate and reused for both order requests.
	 */
	private String K1KUserId = "";
	private String TotalAmount = "";
	private String SuitId = "";
	private String SuitName = "";
	private String Effective = "";
	private String PriceSuitId = "";
	// 支付宝订单
	private String orderInfo_zhifubao = "";
	// 微信订单信息
	private WeiXinEntity.PayInfo weixinList = null;
	// 两个支付方式的交易快照记录： 交易时间、 交易单号
	private String pay_time_zhifubao = "";
	private String pay_number_zhifubao = "";
	private String pay_time_weixin = "";
	private String pay_number_weixin = "";

	/**
	 * Kept in a field because the background thread started in wechatFwsPay sends the request
	 * through it.
	 */
	private IWXAPI iwxapi;

	/**
	 * Handles the payment result broadcast. It reads the "pay_result" extra and acts on the UI
	 * thread: "0" shows a success toast and opens HomePageActivity, "-1" shows a failure toast,
	 * "-2" shows a cancelled toast, and any other value does nothing.
	 */
	public class GetZhiFuResult extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				String result = intent.getStringExtra("pay_result");
				runOnUiThread(() -> {
                    System.out.println("套餐购买返回结果+++" + result);
                    switch (result) {
                        case "0" -> {
                            CustomToast.showToast(BuyPackageActivity.this, "支付成功");
                            Intent intents = new Intent(BuyPackageActivity.this, HomePageActivity.class);
                            startActivity(intents);
                        }
                        case "-1" -> CustomToast.showToast(BuyPackageActivity.this, "支付失败");
                        case "-2" -> CustomToast.showToast(BuyPackageActivity.this, "支付取消");
                    }
                });
			}
		}
	};

	/**
	 * A single instance, so the receiver registered in onCreate is the same object that onDestroy
	 * unregisters.
	 */
	private final GetZhiFuResult gzr = new GetZhiFuResult();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_package);

		// Runs before title and back are used on the next lines.
		findTitle();
		title.setText("订单确认");
		back.setOnClickListener((v) -> finish());

		K1KUserId = getIntent().getStringExtra("K1KUserId");
		TotalAmount = getIntent().getStringExtra("TotalAmount");
		SuitId = getIntent().getStringExtra("SuitId");
		SuitName = getIntent().getStringExtra("SuitName");
		Effective = getIntent().getStringExtra("Effective");
		PriceSuitId = getIntent().getStringExtra("PriceSuitId");

		// Must come after the extras are read, because it writes SuitName, TotalAmount and
		// Effective into the views. addListener in turn needs the views that assignViews finds.
		assignViews();

		addListener();
		String url_zhifubao = "https://api.shop.example/AliPay/Pay";
		// Alipay is the default method, so its order is requested at once and its time and number
		// are usually shown before the user confirms.
		GetgetZhiFuBaoInfo(url_zhifubao, SuitId, TotalAmount, K1KUserId, SuitName, Effective, PriceSuitId);
		// 注册广播 接收返回后推送过来的数据
		IntentFilter filter = new IntentFilter("jiaofu_pay_result");
		// On Android 13 and later the receiver is registered as not exported, so only broadcasts
		// from this app reach it. Older versions use the plain registration call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			ContextCompat.registerReceiver(this,gzr,filter, ContextCompat.RECEIVER_NOT_EXPORTED);
		}else {
			registerReceiver(gzr, filter);
		}
	}

	// 控件初始化
	private void assignViews() {
		package_name = findViewById(R.id.package_name);
		package_money = findViewById(R.id.package_money);
		package_time = findViewById(R.id.package_time);
		package_pay_time = findViewById(R.id.package_pay_time);
		package_number = findViewById(R.id.package_bumber);
		zhifubaoclick = findViewById(R.id.zhifubaoclick);
		weixinclick = findViewById(R.id.weixinclick);
		PackageButton = findViewById(R.id.packageButton);
		package_name.setText(SuitName);
		package_money.setText("¥" + TotalAmount);
		package_time.setText(Effective);
		package_pay_time.setText("");
		package_number.setText("");
		// Alipay starts selected and WeChat unselected, and the confirm handler expects at most
		// one of them to be selected.
		zhifubaoclick.setSelected(true);
		weixinclick.setSelected(false);
	}

	private void addListener() {
		// Tapping Alipay only switches the selection and display; it does not request the order
		// again.
		zhifubaoclick.setOnClickListener((v) -> {
            Message message = new Message();
            message.what = PAY_ZHIFUBAO;
            mHandler.sendMessage(message);
        });

		weixinclick.setOnClickListener((v) -> {
            // The first WeChat tap requests the order, and GetWeiXinInfo posts PAY_WEIXIN itself
            // when that succeeds. If the request fails, weixinList stays null, so the next tap
            // requests it again.
            if (weixinList == null) {
                String url_weixin = "https://api.shop.example/WeChatPay/WXPay";
                GetWeiXinInfo(url_weixin, SuitId, TotalAmount, K1KUserId, SuitName, Effective, PriceSuitId);
            } else {
                Message message = new Message();
                message.what = PAY_WEIXIN;
                mHandler.sendMessage(message);
            }
        });

		// Pays only when the selected method has a stored order. For WeChat it also checks that
		// the WeChat app is installed.
		PackageButton.setOnClickListener((v) -> {
            if (zhifubaoclick.isSelected()) {
                if (TextUtils.isEmpty(orderInfo_zhifubao)) {
                    CustomToast.showToast(BuyPackageActivity.this, "获取支付宝订单信息失败");
                    return;
                }
                buyZhiFuBao(orderInfo_zhifubao);
            } else if (weixinclick.isSelected()) {

                if (weixinList == null) {
                    CustomToast.showToast(BuyPackageActivity.this, "获取微信订单信息失败");
                    return;
                }
                if (!isWxAppInstalled(BuyPackageActivity.this)) {
                    CustomToast.showToast(BuyPackageActivity.this, "请先安装微信App");
                    return;
                }
                wechatFwsPay(weixinList);
            }
            else {
                CustomToast.showToast(BuyPackageActivity.this, "请选择支付类型");
            }
        });
	}

	// 获取支付宝支付的数据
	private void GetgetZhiFuBaoInfo(final String url, final String SuitId, final String TotalAmount, final String K1KUserId, final String SuitName, final String Effective, final String PriceSuitId) {
		showProgress();
		new Thread() {
			@Override
			public void run() {
				// getInfo blocks on the network, so it runs on this background thread. Any
				// exception while parsing or reading the response shows the generic order failure
				// toast.
				String zhifubao = getInfo(url, SuitId, TotalAmount, K1KUserId, SuitName, Effective, PriceSuitId);
				hideProgress();
				try {
					payResult payList = JSON.parseObject(zhifubao, payResult.class);
                    if (payList.isError == false) {
						payResult.dataList mDataList = payList.getData();
						orderInfo_zhifubao = mDataList.getbody();
						pay_time_zhifubao = mDataList.getGmtCreateTime();
						pay_number_zhifubao = mDataList.getOutTradeNo();
						// Stores the order in either case, but posts PAY_ZHIFUBAO only if Alipay
						// is still the chosen method. This keeps a late response from pulling the
						// selection back from WeChat.
						if (zhifubaoclick.isSelected() && !weixinclick.isSelected()) {
							Message message = new Message();
							message.what = PAY_ZHIFUBAO;
							mHandler.sendMessage(message);
						}
					} else {
						// The server reported an error, so the toast shows the message from the
						// response.
						runOnUiThread(() -> CustomToast.showToast(BuyPackageActivity.this, payList.message));
					}
				} catch (Exception e) {
					runOnUiThread(() -> CustomToast.showToast(BuyPackageActivity.this, "获取订单失败"));
					e.printStackTrace();
				}
			}
		}.start();
	}

	// 获取微信支付的数据
	private void GetWeiXinInfo(final String url, final String SuitId, final String TotalAmount, final String K1KUserId, final String SuitName, final String Effective, final String PriceSuitId) {
		showProgress();
		new Thread() {
			@Override
			public void run() {
				String weixin = getInfo(url, SuitId, TotalAmount, K1KUserId, SuitName, Effective, PriceSuitId);
				hideProgress();
				try {
					WeiXinEntity weiXinEntity = JSON.parseObject(weixin, WeiXinEntity.class);
                    if (weiXinEntity.isError == false) {
						// Setting weixinList also marks the WeChat order as fetched for the tap
						// handler and the confirm button.
						weixinList = weiXinEntity.getData();
						pay_time_weixin = weixinList.getOrderTime();
						pay_number_weixin = weixinList.getOut_trade_no();
						Message message = new Message();
						message.what = PAY_WEIXIN;
						mHandler.sendMessage(message);
					} else {
						runOnUiThread(() -> CustomToast.showToast(BuyPackageActivity.this, weiXinEntity.message));
					}
				} catch (Exception e) {
					runOnUiThread(() -> CustomToast.showToast(BuyPackageActivity.this, "获取订单失败"));
					e.printStackTrace();
				}
			}
		}.start();
	}

	@SuppressLint("HandlerLeak")
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SDK_PAY_FLAG: {
					@SuppressWarnings("unchecked")
					Map<String, String> map = (Map<String, String>) msg.obj;
					// Wraps the map that payV2 returned.
					PayResult payResult = new PayResult(map);
					String resultInfo = payResult.getResult();// 同步返回需要验证的信息
					String resultStatus = payResult.getResultStatus();
					// 判断resultStatus 为9000则代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						CustomToast.showToast(BuyPackageActivity.this, getString(R.string.pay_success));
                        Intent intent = new Intent(BuyPackageActivity.this, HomePageActivity.class);
						startActivity(intent);
					} else {
						// 判断resultStatus 为非9000则代表可能支付失败
						CustomToast.showToast(BuyPackageActivity.this, getString(R.string.pay_failed));
					}
					break;
				}
				// Also posted by the Alipay button and after the Alipay order arrives. If that
				// order is not loaded yet, the shown time and number are empty strings.
				case PAY_ZHIFUBAO: {
					zhifubaoclick.setSelected(true);
					weixinclick.setSelected(false);
					package_pay_time.setText(pay_time_zhifubao);
					package_number.setText(pay_number_zhifubao);
					break;
				}
				case PAY_WEIXIN: {
					weixinclick.setSelected(true);
					zhifubaoclick.setSelected(false);
					package_pay_time.setText(pay_time_weixin);
					package_number.setText(pay_number_weixin);
					break;
				}
				default:
					break;
			}
		}
	};

	/**
	 * Starts the Alipay payment on a new thread because payV2 blocks until the user finishes. The
	 * result map goes back to mHandler as SDK_PAY_FLAG.
	 */
	private void buyZhiFuBao(final String orderInfo) {
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				PayTask alipay = new PayTask(BuyPackageActivity.this);
				Map<String, String> result = alipay.payV2(orderInfo, true);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	// 微信 App支付
	public void wechatFwsPay(WeiXinEntity.PayInfo payInfo) {
		iwxapi = WXAPIFactory.createWXAPI(this, null);
		iwxapi.registerApp(payInfo.getAppid());
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				PayReq request = new PayReq();
				request.appId = payInfo.getAppid();
				request.partnerId = payInfo.getPartnerid();
				request.prepayId = payInfo.getPrepayid();
				request.packageValue = payInfo.getPackages();
				request.nonceStr = payInfo.getNonceStr();
				request.timeStamp = payInfo.getTimestamp();
				request.sign = payInfo.getSign();
				iwxapi.sendReq(request);
			}
		};
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * Sends the order details as a JSON POST and returns the response body, or null on a
	 * non-success status or an IOException. It blocks the calling thread. K1KUserId and
	 * TotalAmount are sent as numbers, so for example "42" and "19.9" become 42 and 19.9. Both
	 * must be numeric strings for Integer.valueOf and Double.valueOf.
	 */
	public static String getInfo(String url, String suitId, String totalAmount, String k1kUserId, String suitName, String effective, String priceSuitId) {
        OkHttpClient client = new OkHttpClient();

        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("Subject", "套餐订购");
            requestJson.put("ClientType", 1);
            requestJson.put("PurchaseType", 0);
            requestJson.put("K1KUserId", Integer.valueOf(k1kUserId));
            requestJson.put("SuitId", suitId);
            requestJson.put("TotalAmount", Double.valueOf(totalAmount));
            requestJson.put("SuitName", suitName);
            requestJson.put("Effective", effective);
            requestJson.put("PriceSuitId", priceSuitId);
            requestJson.put("IsTest", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(
                requestJson.toString(),
                MediaType.parse("application/json; charset=utf-8")
        );

        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();

        // try-with-resources closes the response and its body after the body is read.
        try (Response response = client.newCall(request).execute()) {
            if (response.isSuccessful()) {
                String responseData = response.body().string();
                Log.d("OkHttp", "请求成功: " + responseData);
                return responseData;
            } else {
                Log.e("OkHttp", "请求失败: " + response.code());
                return null;
            }
        } catch (IOException e) {
            Log.e("OkHttp", "网络请求异常", e);
            return null;
        }
    }

	/**
	 * Creates a temporary WeChat API instance only to ask whether the WeChat app is installed.
	 */
	public static boolean isWxAppInstalled(Context context) {
		IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, null);
		iwxapi.registerApp("YOUR_WECHAT_APP_ID");
		return iwxapi.isWXAppInstalled();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// unregisterReceiver throws IllegalArgumentException when the receiver is not registered.
		// The exception is swallowed so teardown still finishes.
		try {
			unregisterReceiver(gzr); // 关闭后清除广播
		} catch (IllegalArgumentException  e) {
		}
	}
}
