/*
 * Shows the purchasable packages for the school, education system, user and goods type passed in
 * by intent, and forwards the chosen one to BuyPackageActivity. onCreate reads the ids and starts
 * getUserInfo, which fetches JSON on a worker thread through getServiceInfo, drops entries whose
 * isEffectives() is true, clears their selection flags and posts message 1 to the handler. The
 * handler builds PackageAdapter on the main thread, and the adapter calls clickGnButton when a
 * row's button is tapped. clickGnButton records buyinfo and marks only that row selected, and the
 * confirm button requires buyinfo to be set.
 */
package com.draralor.rrt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.alibaba.fastjson2.JSON;
import com.telrolin.widget.CustomToast;
import com.draralor.rrt.R;
import com.draralor.rrt.adapter.PackageAdapter;
import com.draralor.rrt.databinding.ActivityPackageDetailBinding;
import com.draralor.rrt.entity.PackageDetailEntity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;

public class PackageDetailActivity extends CommonActivity
		implements AdapterView.OnItemClickListener, PackageAdapter.ClickGnButton {
	private ActivityPackageDetailBinding binding;

	private PackageAdapter packageadapter;

	private Button package_true;

	/**
	 * Item picked through clickGnButton; it stays null until a row is chosen, which the confirm
	 * button checks before leaving the screen.
	 */
	private PackageDetailEntity.DetailEntity buyinfo;

	/**
	 * Scratch reference reused by the selection loops; it holds whichever item was touched last.
	 */
	private PackageDetailEntity.DetailEntity packagelist;

	/**
	 * Placeholders replaced in onCreate by intent extras; getUserInfo parses each with
	 * Integer.valueOf when building the query.
	 */
	private String K1KUserId = " ";

	private String schoolId = " ";

	private String eduSysId = " ";

	private String goodsTypeId = " ";

	/**
	 * Filtered package list shared by the worker thread, the adapter and clickGnButton; index
	 * positions here match adapter positions.
	 */
	private ArrayList<PackageDetailEntity.DetailEntity> data;

	/**
	 * Runs on the thread that created the activity, so the adapter is attached on the main thread
	 * even though the data was loaded on a worker thread.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// what == 1 means data has been filled and filtered by getUserInfo. After onDestroy
			// there is no view to fill.
			if (msg.what == 1 && binding != null) {
				packageadapter = new PackageAdapter(getBaseContext(), data, PackageDetailActivity.this);
				binding.packageInfo.setAdapter(packageadapter);
				binding.packageInfo.setOnItemClickListener(PackageDetailActivity.this);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = ActivityPackageDetailBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		findTitle();
		title.setText("商品详情");
		schoolId = getIntent().getStringExtra("schoolId");
		eduSysId = getIntent().getStringExtra("eduSysId");
		K1KUserId = getIntent().getStringExtra("K1KUserId");
		goodsTypeId = getIntent().getStringExtra("goodsTypeId");
		// The request starts before the views are wired, but the list is filled only later,
		// through the handler.
		getUserInfo();
		assignViews();
		addListener();
	}

	private void assignViews() {
		package_true = (Button) findViewById(R.id.package_true);
	}

	private void addListener() {
		// Back opens HomePageActivity as a new screen instead of finishing this one.
		back.setOnClickListener(k -> {
			Intent intent = new Intent(this, HomePageActivity.class);
			startActivity(intent);
		});
		package_true.setOnClickListener(k -> {
			if(buyinfo==null){
				CustomToast.showToast(getApplicationContext(),"请选择商品");
				return;
			}
			// Only the chosen item's fields travel onward; TotalAmount carries its price.
			Intent intent = new Intent(this, BuyPackageActivity.class);
			intent.putExtra("K1KUserId", K1KUserId);
			intent.putExtra("TotalAmount", buyinfo.getPrice());
			intent.putExtra("SuitId", buyinfo.getSuitId());
			intent.putExtra("SuitName", buyinfo.getSuitName());
			intent.putExtra("Effective", buyinfo.getEffective());
			intent.putExtra("PriceSuitId", buyinfo.getPriceSuitId());
			startActivity(intent);
		});
	}

	private void getUserInfo() {
		showProgress();
		// Network I/O runs off the main thread; toasts come back through runOnUiThread and the
		// list through the handler.
		new Thread() {
			@Override
			public void run() {
				String result = PackageDetailActivity
						.getServiceInfo("https://pay.school-portal.example/Home/SchsyssuitSearch?schoolId="
								+ Integer.valueOf(schoolId) + "&eduSysId=" + Integer.valueOf(eduSysId) + "&K1KUserId="
								+ Integer.valueOf(K1KUserId) + "&goodsTypeId=" + Integer.valueOf(goodsTypeId));
				Log.e("jieguo ", result);
				hideProgress();
				try {
					PackageDetailEntity programBean = JSON.parseObject(result, PackageDetailEntity.class);
					if (!programBean.isError) {
						data = new ArrayList<PackageDetailEntity.DetailEntity>();
						data = programBean.getData();
						// Removes in place through the iterator so the list can shrink while it is
						// walked; a list of five with two effective entries ends with three.
						Iterator it = data.iterator();
						while (it.hasNext()) {
							PackageDetailEntity.DetailEntity entity = (PackageDetailEntity.DetailEntity) it.next();
							if (entity.isEffectives()) {
								it.remove();
							}
						}
						for (int i = 0; i < data.size(); i++) {
							packagelist = data.get(i);
							packagelist.isSelect = false;
						}
						Message message = new Message();
						message.what = 1;
						handler.sendMessage(message);
					} else {
						final String message = programBean.message;
						runOnUiThread(() -> CustomToast.showToast(PackageDetailActivity.this, message));
					}
				} catch (Exception e) {
					runOnUiThread(() -> CustomToast.showToast(PackageDetailActivity.this, "获取商品详情失败"));
					e.printStackTrace();
				}
			}
		}.start();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

	}

	@Override
	public void clickGnButton(int pos) {
		// First clears every flag, then sets the one at pos, so exactly one row is selected;
		// tapping index 2 of four leaves only item 2 marked.
		buyinfo = data.get(pos);
		for (int i = 0; i < data.size(); i++) {
			packagelist = data.get(i);
			packagelist.isSelect = false;
		}
		for (int i = 0; i < data.size(); i++) {
			if (pos == i) {
				packagelist = data.get(i);
				packagelist.isSelect = true;
			}
		}
		packageadapter.notifyDataSetChanged();//刷新适配器
	}

	/**
	 * Blocking GET that returns the body as one string with line breaks removed, because readLine
	 * drops them; any exception is printed and the empty string is returned, since result is set
	 * only after the whole body is read.
	 */
	public static String getServiceInfo(String url) {
		HttpURLConnection con = null;
		BufferedReader buffer = null;
		StringBuffer resultBuffer = null;
		String result = "";
		try {
			// 创建URL对象
			URL mURL = new URL(url);
			// 调用URL的openConnection()方法,获取HttpURLConnection对象
			con = (HttpURLConnection) mURL.openConnection();
			// 设置请求方法为GET
			con.setRequestMethod("GET");
			con.setUseCaches(false);
			// 设置连接超时时间为10秒
			con.setConnectTimeout(10 * 1000);
			// 设置读取超时时间为10秒
			con.setReadTimeout(10 * 1000);
			buffer = new BufferedReader(new InputStreamReader(con.getInputStream(), StandardCharsets.UTF_8));
			resultBuffer = new StringBuffer();
			String line = "";
			while ((line = buffer.readLine()) != null) {
				resultBuffer.append(line);
			}
			result = resultBuffer.toString();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Nulling the binding lets the handler skip a late message that arrives after the screen
		// is gone.
		binding = null;
	}
}
