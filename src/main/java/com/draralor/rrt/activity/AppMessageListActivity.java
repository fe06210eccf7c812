/*
 * Shows one category of messages, chosen by the "msgType" extra, as a swipe-menu list: the list is
 * first filled from a Base64 preference cache and then reloaded from the server on every resume.
 * Three sources feed messageList: the cache in getDataCache, the HTTP list in getData, and SignalR
 * "sr_Receive" events. Each is passed through process to keep only the current category, then
 * drawn by fillAdapter, which also writes the list back to the cache on a background thread. A hub
 * event is not applied directly; it is sent again as an in-app "get_new_notice_message" broadcast,
 * and GetNewMessageReceiver merges it into messageList. getIntents must run before initView and
 * getDataCache, because both read msgType.
 */
package com.draralor.rrt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.telrolin.util.bitmap.Options;
import com.telrolin.util.core.ListUtils;
import com.telrolin.util.core.ScreenUtil;
import com.telrolin.util.core.StringUtils;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.draralor.rrt.R;
import com.draralor.rrt.connection.HubConnectionFactory;
import com.microsoft.signalr.Subscription;
import com.draralor.rrt.entity.MessageEntity;
import com.draralor.rrt.entity.MsgEntity;
import com.draralor.rrt.entity.SubjectListEntity;
import com.draralor.rrt.http.MyHttpClient;
import com.draralor.rrt.utils.LogUtil;
import com.draralor.rrt.widget.SwipeMenuCreator;
import com.draralor.rrt.widget.SwipeMenuItem;
import com.draralor.rrt.widget.SwipeMenuListView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppMessageListActivity extends CommonActivity {

	private SwipeMenuListView listView;

	private MyAdapter myAdapter;

	private TextView emptyInfo;

	// 消息类型，默认为通知
	private String msgType = "001";

	/**
	 * Shared list behind the adapter once fillAdapter has run. Row positions from the list view
	 * index straight into it, so it must be handed to fillAdapter after any reorder or removal, or
	 * the rows and this list fall out of step.
	 */
	private List<MessageEntity> messageList = new ArrayList<MessageEntity>();

	/**
	 * The same receiver instance is passed to registerReceiver and to unregisterReceiver; a new
	 * instance would not be found when unregistering.
	 */
	private final GetNewMessageReceiver gnmr = new GetNewMessageReceiver();

	private final RefreshMessageReceiver rmr = new RefreshMessageReceiver();

	/**
	 * Kept only so onDestroy can remove this screen's handler from the hub connection.
	 */
	private Subscription hubSubscription;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getIntents();
		initView();
		addListener();
		// Runs synchronously on the UI thread, so any cached list is on screen before initSignalR
		// starts taking live events and before onResume asks the server.
		getDataCache();
		initSignalR();

		IntentFilter ifgnm = new IntentFilter(
				"get_new_notice_message");
		IntentFilter ifrns = new IntentFilter(
				"refresh_notice_message");
		// The receivers are registered as not exported, so only broadcasts from inside the app
		// reach them.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			ContextCompat.registerReceiver(this, gnmr, ifgnm,
					ContextCompat.RECEIVER_NOT_EXPORTED);
			ContextCompat.registerReceiver(this, rmr, ifrns,
					ContextCompat.RECEIVER_NOT_EXPORTED);
		} else {
			ContextCompat.registerReceiver(this, gnmr, ifgnm,
					ContextCompat.RECEIVER_NOT_EXPORTED);
			ContextCompat.registerReceiver(this, rmr, ifrns,
					ContextCompat.RECEIVER_NOT_EXPORTED);
		}
	}

	/**
	 * The title depends on msgType, so this must follow getIntents. A code outside the listed ones
	 * leaves the title text as the layout sets it.
	 */
	private void initView() {
		setContentView(R.layout.activity_app_msg_list);
		findTitle();
		if ("001".equals(msgType)) {
			title.setText(getString(R.string.notice_tab));
		} else if ("002".equals(msgType)) {
			title.setText(getString(R.string.homework_tab));
		} else if ("003".equals(msgType)) {
			title.setText(getString(R.string.result_tab));
		} else if ("004".equals(msgType)) {
			title.setText(getString(R.string.comment_tab));
		} else if ("005".equals(msgType)) {
			title.setText(getString(R.string.praise_tab));
		}else if ("900".equals(msgType)) {
			title.setText(getString(R.string.app_tab));
		}
		listView = (SwipeMenuListView) findViewById(R.id.example_lv_list);
		emptyInfo = (TextView) findViewById(R.id.empty_info);
	}

	/**
	 * A missing or empty extra falls back to "001", so msgType is never null after this; later
	 * code calls msgType.equals directly.
	 */
	private void getIntents() {
		msgType = getIntent().getStringExtra("msgType");
		if (msgType == null || "".equals(msgType)) {
			msgType = "001";
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The hub connection is shared, so this screen's handler leaves with the screen.
		if (hubSubscription != null) {
			hubSubscription.unsubscribe();
		}
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered; that case is caught here.
		try {
			unregisterReceiver(gnmr);
			unregisterReceiver(rmr);
		} catch (IllegalArgumentException e) {
			// not registered
		}
	}

	/**
	 * Maps msgType to a preference key. "003" and any other unlisted code read the notice key. The
	 * stored value is Base64 text of a Java-serialized List, which is decoded, deserialized and
	 * then filtered by process.
	 */
	private void getDataCache() {
		String noticeMessageCache = "";
		if (msgType.equals("001")) {
			noticeMessageCache = getCoreApplication().getPreferenceConfig()
					.getString("message_notice_cache", "");
		} else if (msgType.equals("002")) {
			noticeMessageCache = getCoreApplication().getPreferenceConfig()
					.getString("message_homework_cache", "");
		} else if (msgType.equals("004")) {
			noticeMessageCache = getCoreApplication().getPreferenceConfig()
					.getString("message_comment_cache", "");
		} else if (msgType.equals("005")) {
			noticeMessageCache = getCoreApplication().getPreferenceConfig()
					.getString("message_praise_cache", "");
		}else if (msgType.equals("900")) {
			noticeMessageCache = getCoreApplication().getPreferenceConfig()
					.getString("message_appmsg_cache", "");
		} else {
			noticeMessageCache = getCoreApplication().getPreferenceConfig()
					.getString("message_notice_cache", "");
		}

		// The getString default is "", so this return applies only when the preference layer
		// itself yields null.
		if (noticeMessageCache == null) {
			return;
		}

		byte[] base64Bytes = org.apache.commons.codec.binary.Base64
				.decodeBase64(noticeMessageCache.getBytes());
		ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
		// A value that cannot be read as a serialized list ends in one of the catch blocks and
		// leaves messageList as it was, so the cached view is simply skipped.
		try {
			ObjectInputStream ois = new ObjectInputStream(bais);
			try {
				messageList = (List<MessageEntity>) ois.readObject();
				messageList = process(messageList);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Called from onCreate on the UI thread, where runOnUiThread runs the action at once.
		runOnUiThread(() -> fillAdapter(messageList));
	}

	/**
	 * Builds a new list and does not change the input. It keeps, in their original order, the
	 * entries that are not null, have a msg, and whose msg getMt() equals msgType. Example: with
	 * msgType "002", entries whose mt values are "001", "002" and "002" give a list of the last
	 * two. A null or empty input gives an empty list.
	 */
	public List<MessageEntity> process(List<MessageEntity> mel) {
		List<MessageEntity> messages = new ArrayList<>();
		if (mel != null && mel.size() > 0) {
			for (int i = 0; i < mel.size(); i++) {
				MessageEntity m = mel.get(i);
				if (m != null && m.getMsg() != null
						&& m.getMsg().getMt().equals(msgType)) {
					messages.add(m);
				}
			}
		}
		return messages;
	}

	// signalr监听
	public void initSignalR() {
		// Registers on the shared hub connection. Each incoming entity is wrapped in a one-item
		// list, filtered, and sent as a broadcast, so the list is only changed inside the receiver
		// on the main thread. A message of another category filters down to an empty list, and the
		// receiver then returns early.
		hubSubscription = HubConnectionFactory.getInstance().getHubConnection()
				.on("sr_Receive", (entity) -> {

					try {

						List<MessageEntity> newMessageList = new ArrayList<>();

						newMessageList.add(entity);// 处理数据类型

						newMessageList = process(newMessageList);// 处理数据类型

						// setPackage limits delivery to this app, which matches the not-exported
						// receiver registration.
						Intent intent = new Intent("get_new_notice_message").setPackage(getPackageName());
						// The extra needs a Serializable; the ArrayList returned by process is
						// one.
						intent.putExtra("newMessage", (Serializable) newMessageList);
						sendBroadcast(intent);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}, MessageEntity.class);
	}

	/**
	 * Adds one to an unread count kept as text. Examples: "4" gives "5"; null, "" or "abc" give
	 * "1".
	 */
	public String getNewNum(String num) {
		if (num != null && num.length() > 0) {
			try {
				int newNum = Integer.parseInt(num);
				return String.valueOf(newNum + 1);
			} catch (Exception e) {
				e.printStackTrace();
				return "1";
			}
		} else {
			return "1";
		}
	}

	/**
	 * Parses a count and falls back to 0, so one bad entry cannot break a total.
	 */
	public int getNum(String num) {
		if (num != null && num.length() > 0) {
			try {
				return Integer.parseInt(num);
			} catch (Exception e) {
				e.printStackTrace();
				return 0;
			}
		} else {
			return 0;
		}
	}

	/**
	 * Sums the unread counts of all entries. Example: counts "2", "", "x" and "3" add up to 5; a
	 * null or empty list gives 0.
	 */
	public int getAllNum(List<MessageEntity> list) {
		int allNum = 0;
		if (ListUtils.isEmpty(list)) {
			return allNum;
		}
		int messageListSize = list.size();
		for (int i = 0; i < messageListSize; i++) {
			allNum = allNum + getNum(list.get(i).getNum());
		}
		return allNum;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, including the first one, so the cached list from onCreate is
		// always followed by a server reload.
		getData();
	}

	/**
	 * The menu creator is built on every call but is attached only when the adapter is first
	 * created. After that, refreshAdapter just swaps the data reference. An empty list hides the
	 * list view and shows emptyInfo without touching the adapter.
	 */
	private void fillAdapter(List<MessageEntity> list) {

		// step 1. create a MenuCreator
		SwipeMenuCreator creator = menu -> {
			// create "delete" item
			SwipeMenuItem deleteItem = new SwipeMenuItem(AppMessageListActivity.this);
			// set item background
			deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
			// set item width
			deleteItem.setWidth(ScreenUtil.dip2px(90));
			// set item title
			deleteItem.setTitle("删除");

			// set item title fontsize
			deleteItem.setTitleSize(18);
			// set item title font color
			deleteItem.setTitleColor(Color.WHITE);
			// add to menu
			menu.addMenuItem(deleteItem);
			// View type 1 means the row has an unread count (see getItemViewType), so only those
			// rows get the second "mark read" item after delete.
			if (menu.getViewType() == 1) {
				SwipeMenuItem gotoItem = new SwipeMenuItem(AppMessageListActivity.this);
				// set item background
				gotoItem.setBackground(new ColorDrawable(Color.rgb(183, 183, 183)));
				// set item width
				gotoItem.setWidth(ScreenUtil.dip2px(90));
				// set item title
				gotoItem.setTitle("已读");
				// set item title fontsize
				gotoItem.setTitleSize(16);
				// set item title font color
				gotoItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(gotoItem);
			}
		};

		if (!ListUtils.isEmpty(list)) {
			if (myAdapter != null) {
				myAdapter.refreshAdapter(list);
			} else {
				myAdapter = new MyAdapter(AppMessageListActivity.this, list);
				listView.setAdapter(myAdapter);
				listView.setMenuCreator(creator);
			}
			listView.setVisibility(View.VISIBLE);
			emptyInfo.setVisibility(View.GONE);
		} else {
			listView.setVisibility(View.GONE);
			emptyInfo.setVisibility(View.VISIBLE);
		}
		// The list is saved even when empty, so the cache always mirrors what was last shown for
		// this category.
		saveData(list);
	}

	/**
	 * Serializes on a new thread so encoding and the preference write stay off the UI thread. Keys
	 * match getDataCache for "001", "002", "004", "005" and "900"; nothing is written for other
	 * codes.
	 */
	private void saveData(final List<MessageEntity> list) {
		new Thread(() -> {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			try {
				ObjectOutputStream oos = new ObjectOutputStream(baos);
				oos.writeObject(list);
				String changeList = new String(
						org.apache.commons.codec.binary.Base64.encodeBase64(baos
								.toByteArray()));
				if ("001".equals(msgType)) {
					getCoreApplication().getPreferenceConfig().setString(
							"message_notice_cache", changeList);
				} else if ("002".equals(msgType)) {
					getCoreApplication().getPreferenceConfig().setString(
							"message_homework_cache", changeList);
				} else if ("004".equals(msgType)) {
					getCoreApplication().getPreferenceConfig().setString(
							"message_comment_cache", changeList);
				} else if ("005".equals(msgType)) {
					getCoreApplication().getPreferenceConfig().setString(
							"message_praise_cache", changeList);
				}else if ("900".equals(msgType)) {
					getCoreApplication().getPreferenceConfig().setString(
							"message_appmsg_cache", changeList);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}).start();
	}

	private void addListener() {
		back.setOnClickListener(v -> finish());
		// Routes by the first letter of sid: U, F and G open MessageListActivity, with isGroup
		// true only for G; A opens MessageAppListActivity; any other prefix opens nothing but
		// still clears the count below.
		listView.setOnItemClickListener((parent, view, position, id) -> {
			String sidType = myAdapter.getSidType(position);
			if (sidType.equals("U") || sidType.equals("F") || sidType.equals("G")) {
				Intent intent = new Intent(
						AppMessageListActivity.this,
						MessageListActivity.class);
				intent.putExtra("sid", myAdapter.getSid(position));
				intent.putExtra("msgType", myAdapter.getMsgType(position));
				intent.putExtra("userId", myAdapter.getUserId(position));
				intent.putExtra("userName", myAdapter.getUserName(position));
				intent.putExtra("isGroup", sidType.equals("G"));
				startActivity(intent);
			} else if (sidType.equals("A")) {
				Intent intent = new Intent(
						AppMessageListActivity.this,
						MessageAppListActivity.class);
				intent.putExtra("sid", myAdapter.getSid(position));
				intent.putExtra("msgType", myAdapter.getMsgType(position));
				intent.putExtra("userId", myAdapter.getUserId(position));
				intent.putExtra("userName", myAdapter.getUserName(position));
				startActivity(intent);
			}
			// A row with a non-empty count has it set to "0" here. Going through fillAdapter
			// redraws the row with its badge hidden and saves the cache. This relies on the
			// adapter data and messageList being the same list.
			if (myAdapter.getNum(position).length() > 0) {
				messageList.get(position).setNum("0");
				fillAdapter(messageList);
			}

		});
		// Index 0 is always delete. Index 1 exists only on rows with an unread count and shows the
		// sid in a toast.
		listView.setOnMenuItemClickListener((position, menu, index) -> {
			switch (index) {
				case 0:// delete
					deleteMessageItem(myAdapter.getSid(position),
							myAdapter.getMsgType(position), position);
					break;
				case 1:
					Toast.makeText(AppMessageListActivity.this,
							"ID为：[" + myAdapter.getSid(position) + "]",
							Toast.LENGTH_LONG).show();
					break;
			}
			// false : close the menu; true : not close the menu
			return false;
		});
	}

	private void getData() {
		// offset and count are both sent as "0". The response array is parsed with fastjson2 into
		// MessageEntity objects and then filtered the same way as the cache.
		RequestParams params = new RequestParams();
		params.put("offset", "0");
		params.put("count", "0");
		MyHttpClient.get(this, "https://mc.messaging.example/Latest", params,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Headers headers,
							JSONArray response) {
						super.onSuccess(statusCode, headers, response);
						try {
							refreshToken(statusCode);
							LogUtil.getLogger().d(response.toString());
							messageList = com.alibaba.fastjson2.JSONArray.parseArray(response.toString(), MessageEntity.class);
							messageList = process(messageList);
							fillAdapter(messageList);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// On failure only the default handling runs, so the list stays as loaded from
					// the cache or the last good response.
					@Override
					public void onFailure(int statusCode, Headers headers,
							Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable,
								errorResponse);
					}

				});
	}

	// 删除消息列表中的某一项
	private void deleteMessageItem(final String sid, String msgType,
			final int position) {
		// The entry is taken when the request starts, and that object is removed on success (see
		// the comment below).
		final MessageEntity item = messageList.get(position);
		RequestParams params = new RequestParams();
		params.put("sid", sid);
		params.put("msgType", msgType);
		MyHttpClient.get(this, "https://mc.messaging.example/Delete", params,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Headers headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						LogUtil.getLogger().d(response.toString());
						// Removes the entry taken when the swipe menu was used, so a reorder before
						// the response arrives does not change which row goes.
						messageList.remove(item);
						fillAdapter(messageList);
						// "refresh_message" is a different action from the
						// "refresh_notice_message" filter used by rmr, so this broadcast does not
						// trigger getData on this screen.
						Intent intent = new Intent(
								"refresh_message");
						sendBroadcast(intent);
					}

					@Override
					public void onFailure(int statusCode, Headers headers,
							Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable,
								errorResponse);
						// String.valueOf lets a null error body log as "null".
						LogUtil.getLogger().d(String.valueOf(errorResponse));
					}

				});
	}

	/**
	 * Sends "sids" to the same endpoint that deleteMessageItem uses. Unlike deleteMessageItem,
	 * success removes by the index captured when the call was made.
	 */
	private void tagAleryRead(String sids, String msgType,
			final int position) {
		RequestParams params = new RequestParams();
		params.put("sids", sids);
		params.put("msgType", msgType);
		MyHttpClient.get(this, "https://mc.messaging.example/Delete", params,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Headers headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						LogUtil.getLogger().d(response.toString());
						messageList.remove(position);
						fillAdapter(messageList);
					}

					@Override
					public void onFailure(int statusCode, Headers headers,
							Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable,
								errorResponse);
						LogUtil.getLogger().d(errorResponse.toString());
					}

				});
	}

	/**
	 * Merges one incoming message into messageList. Only the first element of the extra is
	 * compared, which matches the single-entity list built in initSignalR. Example: for [A(sid
	 * S1), B(sid S2, num null)], a new S2 message sets B's num to "1", copies the new msg and
	 * sender into B, and gives [B, A]; a new S3 message gives [S3, A, B].
	 */
	public class GetNewMessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				LogUtil.getLogger().d("newMessageReceiver");
				List<MessageEntity> newMessage = (List<MessageEntity>) intent
						.getSerializableExtra("newMessage");
				if (ListUtils.isEmpty(newMessage)) {
					return;
				}
				// Filtering again first drops any entries of another category before the sids are
				// compared.
				messageList = process(messageList);
				if (ListUtils.isEmpty(messageList)) {
					messageList = newMessage;
				} else {

					int messageListSize = messageList.size();
					for (int j = 0; j < messageListSize; j++) {
						// getSid() is compared without a null check, so every listed entry is
						// expected to carry a sid.
						if (messageList.get(j).getSid()
								.equals(newMessage.get(0).getSid())) {
							// 将序列号相同的新消息的匹配到原来的消息列表中
							messageList.get(j).setSid(
									newMessage.get(0).getSid());
							// 将newMessage其他信息匹配到该条具有相同序列号的信息中
							messageList.get(j).setNum(
									getNewNum(messageList.get(j).getNum()));// 更新该序列号的消息条数
							messageList.get(j).setMsg(
									newMessage.get(0).getMsg());
							messageList.get(j).setSuser(
									newMessage.get(0).getSuser());
							// 提取出该条序列号的消息
							MessageEntity me = messageList.get(j);
							// 将该条消息放入最前面
							messageList.remove(j);
							messageList.add(0, me);

							break;
						}

						// This runs only when the last index is reached without a match; the new
						// message is then put at the head of the old list.
						if (j == messageListSize - 1) {
							newMessage.addAll(messageList);
							messageList = newMessage;
						}
					}
				}
				// onReceive already runs on the main thread, so the action runs immediately.
				runOnUiThread(() -> fillAdapter(messageList));
			}
		}
	}

	/**
	 * Any "refresh_notice_message" broadcast triggers a full server reload; the intent contents
	 * are ignored.
	 */
	public class RefreshMessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			getData();
		}
	}

	/**
	 * Holds the list it is given as its own reference, not a copy, so changes to messageList
	 * appear here once notifyDataSetChanged runs. Most accessors read data.get(position) and
	 * return "" on a missing value or a caught exception, so getView can set text without null
	 * checks.
	 */
	private class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater = null;


		private List<MessageEntity> data;

		public MyAdapter(Context context, List<MessageEntity> data) {
			mInflater = LayoutInflater.from(context);
			this.data = data;
		}

		public void refreshAdapter(List<MessageEntity> list) {
			this.data = list;
			// 通知ListView适配器刷新数据
			notifyDataSetChanged();
		}

		/**
		 * Must stay in step with getViewTypeCount (2). The swipe menu creator reads this type to
		 * decide whether to add the second item.
		 */
		@Override
		public int getItemViewType(int position) {
			if (getNum(position).length() > 0) {
				return 1;
			} else {
				return 0;
			}
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position serves as the id, so ids follow rows and change when the list is
			// reordered.
			return position;
		}


		/**
		 * Builds the preview text from the getMsgTypeText prefix, a bracket tag for types "1" to
		 * "4", and then the c text. Example: type "2" with c "hi" gives "[语音]hi". An unknown type
		 * gives the prefix plus c, and a null c counts as "".
		 */
		public String getC(int position) {
			MsgEntity msgEntity = data.get(position).getMsg();
			String c = "";
			if (msgEntity.getC() == null) {
				c = "";
			} else {
				c = msgEntity.getC();
			}
			if (msgEntity != null) {

				if (getType(position).equals("1")) {
					return getMsgTypeText(position) + "[图片]" + c;

				} else if (getType(position).equals("2")) {
					return getMsgTypeText(position) + "[语音]" + c;

				} else if (getType(position).equals("3")) {
					return getMsgTypeText(position) + "[视频]" + c;

				} else if (getType(position).equals("4")) {
					return getMsgTypeText(position) + "[附件]" + c;

				} else {
					return getMsgTypeText(position) + c;
				}

			} else {
				return "";
			}


		}

		/**
		 * Categories "002" and "005" go through getC005's placeholder filling. Group rows get
		 * "sender:" in front when the sender name can be read; other rows show getC as it is.
		 */
		public String getContent(int position) {
			MsgEntity msgEntity = data.get(position).getMsg();
			if (msgEntity != null) {
				if (getMsgType(position).equals("002")||getMsgType(position).equals("005")) {//002为作业
					return getC005(position);
				}
				if (getSidType(position).equals("G")) {// 群
					String userName = "";
					try {
						userName = msgEntity.getUser().getName();
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (StringUtils.isEmpty(userName)) {
						return getC(position);
					}
					return userName + ":" + getC(position);
				} else {// 个人

					return getC(position);

				}

			} else {
				return "";
			}
		}

		/**
		 * Collects the text between each pair of ◎ marks, growing the array by one for each match.
		 * Example: "a◎k1◎b◎k2◎" gives ["k1", "k2"]. Empty text gives null rather than an empty
		 * array.
		 */
		private String[] getJsonObjectName002(int position) {
			String c = getC(position);
			if (StringUtils.isEmpty(c)) {
				return null;
			}
			String regEx="◎([^◎]*)◎";
			String[] placeholders = new String[0];
			Matcher m = Pattern.compile(regEx).matcher(c);
			while (m.find()) {
				placeholders = Arrays.copyOf(placeholders, placeholders.length + 1);
				placeholders[placeholders.length - 1] = m.group(1);
			}
			LogUtil.getLogger().d(Arrays.toString(placeholders));
			return placeholders;
		}
		/**
		 * The first lookup with all placeholders acts as a gate: nothing is replaced when it
		 * returns null or an empty list. Example: with c "x◎k1◎y" and a subject entry for k1 with
		 * t "0" and c "Math", the result is "xMathy".
		 */
		private String getC002(int position) {
			String c = getC(position);
			String[] placeholders = getJsonObjectName002(position);
			List<SubjectListEntity> subjectList = getSubjectList(position, placeholders);
			if (placeholders != null && placeholders.length >0 && !ListUtils.isEmpty(subjectList)){
				for (int i = 0,len = placeholders.length;i <len;i++){
					// Each placeholder is looked up by its own key. A placeholder is replaced
					// by the subject's c when its t is "0" and is removed otherwise.
					List<SubjectListEntity> keyList = getSubjectList(position, new String[]{placeholders[i]});
					if (ListUtils.isEmpty(keyList)) {
						continue;
					}
					if (keyList.get(0).getSubject().getT().equals("0")){
						c = c.replace("◎" + placeholders[i] + "◎",keyList.get(0).getSubject().getC());
					}else {
						c = c.replace("◎" + placeholders[i] + "◎","");
					}
				}
				LogUtil.getLogger().d(c);
			}
			return c;

		}

		/**
		 * Same scan as getJsonObjectName002, but each match opens with 〼 and closes with ◎.
		 * Example: "Good 〼s1◎!" gives ["s1"].
		 */
		private String[] getJsonObjectName005(int position) {
			String c = getC(position);
			if (StringUtils.isEmpty(c)) {
				return null;
			}
			String regEx="〼([^〼]*)◎";
			String[] placeholders = new String[0];
			Matcher m = Pattern.compile(regEx).matcher(c);
			while (m.find()) {
				placeholders = Arrays.copyOf(placeholders, placeholders.length + 1);
				placeholders[placeholders.length - 1] = m.group(1);
			}
			LogUtil.getLogger().d(Arrays.toString(placeholders));
			return placeholders;
		}
		/**
		 * Example: for "Good 〼s1◎!", an s1 entry with t "1" gives "Good !", and one with t "0" and
		 * c "A+" gives "Good A+!".
		 */
		private String getC005(int position) {
			String c = getC(position);
			String[] placeholders = getJsonObjectName005(position);
			List<SubjectListEntity> subjectList = getSubjectList(position, placeholders);
			if (placeholders != null && placeholders.length >0 && !ListUtils.isEmpty(subjectList)){
				for (int i = 0,len = placeholders.length;i <len;i++){
					// Same lookup rule as getC002: each of the placeholders is filled from its
					// own key, and only t equal to "0" keeps text.
					List<SubjectListEntity> keyList = getSubjectList(position, new String[]{placeholders[i]});
					if (ListUtils.isEmpty(keyList)) {
						continue;
					}
					if (keyList.get(0).getSubject().getT().equals("0")){
						c = c.replace("〼" + placeholders[i] + "◎",keyList.get(0).getSubject().getC());
					}else {
						c = c.replace("〼" + placeholders[i] + "◎","");
					}
				}
				LogUtil.getLogger().d(c);
			}
			return c;

		}
		/**
		 * A row without a msg returns "", which falls into getC's untagged branch.
		 */
		public String getType(int position) {
			MsgEntity msgEntity = data.get(position).getMsg();
			if (msgEntity != null) {
				return msgEntity.getType();
			} else {
				return "";
			}
		}

		public String getTime(int position) {
			MsgEntity msgEntity = data.get(position).getMsg();
			if (msgEntity != null) {
				return msgEntity.getTime();
			} else {
				return "";
			}
		}

		/**
		 * Builds the avatar address from the sid prefix: G uses the group number and group avatar
		 * id, A uses the app icon id, and every other prefix uses the sender's gender, id and
		 * avatar id.
		 */
		public String getUrl(int position) {
			if (getSidType(position).equals("G")) {
				return "https://fs1.messaging.example/file/GetGroupProFile/"
						+ getGroupId(position) + "?r=" + getPhotoId(position);
			} else if (getSidType(position).equals("A")) {
				return "https://fs1.messaging.example/fs/AppIcons/" + getPhotoId(position);
			} else {
				return "https://fs1.messaging.example/file/getuserface/1/"
						+ getSex(position) + "/" + getUserId(position) + "?r="
						+ getPhotoId(position);
			}
		}

		/**
		 * A missing sender makes getSuser() null; the resulting exception is caught and returns
		 * "". The same pattern is used in getGroupId, getSex and getGroupIconId.
		 */
		public String getUserId(int position) {
			try {
				if (data.get(position).getSuser().getId() == null) {
					return "";
				} else {
					return data.get(position).getSuser().getId();
				}
			} catch (Exception e) {
				e.printStackTrace();
				return "";
			}

		}

		public String getGroupId(int position) {
			try {
				if (data.get(position).getMsg().getGroup().getNo() == null) {
					return "";
				} else {
					return data.get(position).getMsg().getGroup().getNo();
				}
			} catch (Exception e) {
				e.printStackTrace();
				return "";
			}

		}

		/**
		 * Builds the row title: the group name for G, the app name for A, the sender name for U.
		 * For F, a per-category phrase is used, or a "sent by me" phrase when the sender id equals
		 * the stored "userid" preference. Example: an F row in "002" sent by the current user
		 * shows "我发送的作业".
		 */
		public String getUserName(int position) {

			String userMe = getCoreApplication().getPreferenceConfig().getString(
					"userid", "");
			String userName = "";
			try {
				if (getSidType(position).equals("G")) {
					userName = data.get(position).getMsg().getGroup().getName();
					return userName == null ? "" : userName;
				} else if (getSidType(position).equals("A")) {
					userName = data.get(position).getMsg().getApp().getName();
					return userName == null ? "" : userName;
				}else if (getSidType(position).equals("F")) {
					userName = data.get(position).getSuser().getName();
					String userId = data.get(position).getSuser().getId();
					if (getMsgType(position).equals("001")) {
						userName = userName == null ? "" : ("来自" + userName
								+ "的通知");
						// A null sender name gives "" here, except that the sent-by-me phrase
						// still wins when the ids match.
						return userMe.equals(userId) ? "我发送的通知" : userName;
					} else if (getMsgType(position).equals("002")) {
						userName = userName == null ? "" : ("来自" + userName
								+ "的作业");
						return userMe.equals(userId) ? "我发送的作业" : userName;
					} else if (getMsgType(position).equals("003")) {
						userName = userName == null ? "" : ("来自" + userName
								+ "的成绩");
						return userMe.equals(userId) ? "我发送的成绩" : userName;
					} else if (getMsgType(position).equals("004")) {
						userName = userName == null ? "" : ("来自" + userName
								+ "的评语");
						return userMe.equals(userId) ? "我发送的评语" : userName;
					} else if (getMsgType(position).equals("005")) {
						userName = userName == null ? "" : ("来自" + userName
								+ "的表扬");
						return userMe.equals(userId) ? "我发送的表扬" : userName;
					} else {
						return userName == null ? "" : userName;
					}
				} else if (getSidType(position).equals("U")) {
					userName = data.get(position).getSuser().getName();
					return userName == null ? "" : userName;
				} else {
					return "";
				}
			} catch (Exception e) {
				e.printStackTrace();
				return "";
			}
		}

		public String getSex(int position) {
			try {
				if (data.get(position).getSuser().getGender() == null) {
					return "";
				} else {
					return data.get(position).getSuser().getGender();
				}
			} catch (Exception e) {
				e.printStackTrace();
				return "";
			}

		}

		/**
		 * Chooses the icon id that getUrl puts into the address: the app url for A, the group
		 * avatar for G, and otherwise the sender avatar.
		 */
		public String getPhotoId(int position) {
			try {
				if (getSidType(position).equals("A")) {
					return getAppIconId(position);
				} else if (getSidType(position).equals("G")) {
					return getGroupIconId(position);
				} else {
					if (data.get(position).getSuser().getAvatar() == null) {
						return "";
					} else {
						return data.get(position).getSuser().getAvatar();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				return "";
			}

		}

		public String getGroupIconId(int position) {
			try {
				if (data.get(position).getMsg().getGroup().getAvatar() == null) {
					return "";
				} else {
					return data.get(position).getMsg().getGroup().getAvatar();
				}
			} catch (Exception e) {
				e.printStackTrace();
				return "";
			}

		}
		/**
		 * Takes the second comma-separated part when there is a comma. Example: "a,b,c" gives "b",
		 * and "x" gives "x".
		 */
		public String getAppIconId(int position) {
			String url = data.get(position).getMsg().getApp().getUrl()==null?"":data.get(position).getMsg().getApp().getUrl();
			return url.contains(",")? url.split(",")[1] :url;

		}

		/**
		 * A count of "0" is treated as no unread messages, so the badge hides and the row gets
		 * view type 0.
		 */
		public String getNum(int position) {
			if (data.get(position).getNum() == null
					|| data.get(position).getNum().length() == 0
					|| data.get(position).getNum().equals("0")) {
				return "";
			}
			return data.get(position).getNum();
		}

		public String getSid(int position) {
			return data.get(position).getSid();
		}

		public String getMsgType(int position) {
			try {
				return data.get(position).getMsg().getMt();
			} catch (Exception e) {
				e.printStackTrace();
				return "";
			}
		}


		public String getMsgTypeText(int position) {
			return "";
		}

		/**
		 * Returns the raw text that getSubjectList parses as a JSON array; a missing value becomes
		 * "", which getSubjectList skips.
		 */
		public String getSubject(int position) {
			if (data.get(position).getMsg().getD() == null) {
				return "";
			} else {
				return data.get(position).getMsg().getD();
			}
		}

		/**
		 * Outer loop walks the JSON array entries, inner loop the keys. An entry adds one item for
		 * each key it holds. Any JSON error, or a null placeholders array with a non-empty subject string,
		 * ends in the catch and returns null rather than a partial list.
		 */
		public List<SubjectListEntity> getSubjectList(int position,String[] placeholders) {
			List<SubjectListEntity> list = new ArrayList<>();
			try {
				String subject = getSubject(position);
				if (!"".equals(subject)) {
					JSONArray array = new JSONArray(subject);
					for (int i = 0, len = array.length(); i < len; i++) {
						for (int j = 0,len2 = placeholders.length; j < len2; j++) {
							// isNull is true both for a missing key and for a JSON null, so
							// entries without the key are skipped. A value that is not an object
							// makes getJSONObject throw, and the method then returns null.
							JSONObject jsonObject = array.getJSONObject(i).isNull(placeholders[j]) ? null :array.getJSONObject(i).getJSONObject(placeholders[j]);
							if (jsonObject != null){
								SubjectListEntity subjectListEntity = new SubjectListEntity();
								SubjectListEntity.SubjectEntity entity = subjectListEntity.new SubjectEntity();
								entity.setC(jsonObject.isNull("c")?"":jsonObject.getString("c"));
								entity.setT(jsonObject.isNull("t")?"":jsonObject.getString("t"));
								// A missing or null "f" becomes false instead of failing.
								entity.setF(!jsonObject.isNull("f") && jsonObject.getBoolean("f"));
								entity.setK(jsonObject.isNull("k")?"":jsonObject.getString("k"));
								entity.setN(jsonObject.isNull("n")?"":jsonObject.getString("n"));
								subjectListEntity.setSubject(entity);
								list.add(subjectListEntity);
							}
						}

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			return list;
		}

		/**
		 * Returns the c of the first match across all placeholders, or "" when the lookup yields
		 * null or nothing.
		 */
		public String getSubjectName(int position,String[] placeholders) {
			List<SubjectListEntity> subjectList = getSubjectList(position, placeholders);
			if (!ListUtils.isEmpty(subjectList)){
				return  subjectList.get(0).getSubject().getC() == null?"":subjectList.get(0).getSubject().getC();
			}else {
				return "";
			}
		}

		/**
		 * Sorts the row by the first letter of its sid; a null sid or an unknown prefix gives "",
		 * which no click branch handles.
		 */
		public String getSidType(int position) {
			String sid = "";
			if (data.get(position).getSid() == null) {
				sid = "";
			} else {
				sid = data.get(position).getSid();
			}
			if (sid.startsWith("G")) {
				return "G";
			} else if (sid.startsWith("U")) {
				return "U";
			} else if (sid.startsWith("F")) {
				return "F";
			} else if (sid.startsWith("A")) {
				return "A";
			} else {
				return "";
			}
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			MyView myView = null;
			// Rows are recycled: the holder is built and stored as the tag only for a new view,
			// and is read back from the tag otherwise.
			if (convertView == null) {
				myView = new MyView();
				convertView = mInflater
						.inflate(
								R.layout.fragment_home_page_message_list_item,
								parent, false);
				myView.itemIcon = (ImageView) convertView
						.findViewById(R.id.item_icon);
				myView.itemNew = (TextView) convertView
						.findViewById(R.id.item_new);
				myView.itemName = (TextView) convertView
						.findViewById(R.id.item_name);
				myView.itemContent = (EmojiconTextView) convertView
						.findViewById(R.id.item_content);
				myView.itemTime = (TextView) convertView
						.findViewById(R.id.item_time);
				convertView.setTag(myView);
			} else {
				myView = (MyView) convertView.getTag();
			}

			// 通知、作业、成绩、评语、表扬类消息的名称用蓝色显示
			if (getMsgType(position).equals("001")
					|| getMsgType(position).equals("002")
					|| getMsgType(position).equals("003")
					|| getMsgType(position).equals("004")
					|| getMsgType(position).equals("005")) {
				myView.itemName.setTextColor(getResources().getColor(
						R.color.bule));
			} else {
				myView.itemName.setTextColor(Color.BLACK);
			}

			myView.itemName.setText(getUserName(position));

			myView.itemContent.setText(getContent(position));

			myView.itemTime.setText(getTime(position));

			mImageLoader.displayImage(getUrl(position), myView.itemIcon,
					Options.roundOptions);

			// Both branches set the badge visibility, since a recycled view may still show another
			// row's badge.
			if (getNum(position).length() > 0) {
				myView.itemNew.setText(getNum(position));
				myView.itemNew.setVisibility(View.VISIBLE);
			} else {
				myView.itemNew.setVisibility(View.GONE);
			}
			return convertView;
		}
	}


	/**
	 * Holder kept in the row's tag so getView can skip findViewById on recycled views. Only the
	 * first five fields are filled in getView.
	 */
	static class MyView {
		private ImageView itemIcon;// 头像
		private TextView itemNew;// 消息数
		private TextView itemName;// 姓名
		private EmojiconTextView itemContent;// 内容
		private TextView itemTime;// 时间

		private TextView itemDelete;// 删除，隐藏

		private RelativeLayout frontLayout;

	}

	;
}
