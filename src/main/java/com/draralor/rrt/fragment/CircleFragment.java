/*
 * Shows a paged feed of posts from the blog list service, with a profile header for the signed-in
 * user and per-post likes, comments, photos and file attachments. onCreateView binds the views,
 * starts the profile request and the first page load, wires the listeners and registers a reload
 * receiver. Pull-down, pull-up, the "init_circle" broadcast and a return from the detail screen
 * all move the offset start and call initDatas, which parses each page into the shared datasList_c
 * behind ListViewAdapter. As each row binds, it stores its comment adapter and comment ListView at
 * its position. Tapping a post's comment button records that position and post, so message_send
 * can insert the sent comment in the matching entries.
 */
package com.draralor.rrt.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson2.JSON;
import com.telrolin.util.bitmap.Options;
import com.telrolin.widget.CustomToast;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.draralor.rrt.R;
import com.draralor.rrt.activity.BlogDetailActivity;
import com.draralor.rrt.activity.OwnerPageActivity;
import com.draralor.rrt.activity.PhotoShowActivity;
import com.draralor.rrt.activity.PhotoWallActivity;
import com.draralor.rrt.activity.SchoolBlogActivity;
import com.draralor.rrt.entity.CircleEntity;
import com.draralor.rrt.entity.UserInfoEntity;
import com.draralor.rrt.http.MyHttpClient;
import com.draralor.rrt.utils.LogUtil;
import com.draralor.rrt.utils.Utility;
import com.draralor.rrt.widget.MyGridView;
import com.draralor.rrt.widget.PhotoWallAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

import org.json.JSONObject;

public class CircleFragment extends CommonFragment  {

	/**
	 * Held for the fragment's life, though the scroll listener and comment button each fetch their
	 * own InputMethodManager.
	 */
	private InputMethodManager imm;

	ListViewAdapter adapter;
	PhotoWallAdapter adapterForPic;

	private PullToRefreshListView circle_list;
	private EditText circle_comm_text;

	LinearLayout message_list_input_layout;
	Button message_send;
	LinearLayout cricle_top_item;
	LinearLayout circle_zy_button;
	LinearLayout circle_xc_button;
	LinearLayout circle_null;

	ImageView circle_tx_view;
	TextView top_name,top_s;
	String orgId;

	private UserInfoEntity entity;
	SharedPreferences sharedPreferences;
	String userId;
	/**
	 * Accumulates every page loaded since the last reset to start 0. ListViewAdapter is built on
	 * this same list, so appending here and then notifying updates the rows.
	 */
	private final List<CircleEntity> datasList_c = new ArrayList<CircleEntity>();
	private List<CircleEntity.Comm> datasList_comm;
	/**
	 * Row index of the post whose comment button was last tapped; message_send indexes
	 * datasList_c, adapterComms and comm_lists with it.
	 */
	private int commPosition;
	/**
	 * Offset sent to the list service. Pull-up adds 20 and every reset path sets it to 0, so it
	 * steps 0, 20, 40 and so on.
	 */
	private int start = 0;
	/**
	 * Indexed by row position through putAt, so entries can be null for rows that have not been
	 * bound yet.
	 */
	List<ListViewAdapterForComm> adapterComms = new ArrayList<ListViewAdapterForComm>();
	List<ListView> comm_lists = new ArrayList<ListView>();
	/**
	 * These five values are captured from the tapped post when its comment button is pressed, then
	 * read by message_send to build the local copy of the new comment.
	 */
	private int commCircleId;
	private String commAvatar;
	private int commGender;
	private String commName;
	private String commRname;

	/**
	 * Registered in onCreateView and unregistered in onDestroy; any "init_circle" broadcast
	 * reloads the feed from its first page.
	 */
	private final  RefreshCircleReceiver rmr = new RefreshCircleReceiver();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_circle_list, container, false);
		imm = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// Empty when no user id is stored; message_send then leaves the new comment's user id
		// unset.
		userId = this.getCoreApplication().getPreferenceConfig().getString("userid", "");
		circle_list = (PullToRefreshListView) view.findViewById(R.id.circle_list);
		// BOTH turns on pull-down (reload) and pull-up (next page). initDatas switches this to
		// DISABLED when the first page comes back empty.
		circle_list.setMode(PullToRefreshBase.Mode.BOTH);
		message_list_input_layout = (LinearLayout) view.findViewById(R.id.message_list_input_layout);
		// The comment input bar stays hidden until a row's comment button shows it.
		message_list_input_layout.setVisibility(View.GONE);
		message_send = (Button) view.findViewById(R.id.message_send);
		circle_comm_text = (EditText) view.findViewById(R.id.circle_comm_text);
		circle_null = (LinearLayout)view.findViewById(R.id.circle_null);
		cricle_top_item = (LinearLayout) view.findViewById(R.id.cricle_top_item);
		circle_tx_view = (ImageView) view.findViewById(R.id.circle_tx_top_view);
		top_name = (TextView)view.findViewById(R.id.top_name);
		top_s = (TextView)view.findViewById(R.id.top_s);
		circle_zy_button = (LinearLayout) view.findViewById(R.id.circle_zy_button);
		circle_xc_button = (LinearLayout) view.findViewById(R.id.circle_xc_button);
		// Asynchronous; header click handlers return early until the profile response has filled
		// entity.
		initUserinfo();


		// Passing true makes the success handler attach a new adapter to the list view instead of
		// only notifying.
		initDatas(true);
		addListener();
		// RECEIVER_NOT_EXPORTED stops broadcasts from other apps from reaching this receiver.
		ContextCompat.registerReceiver(getActivity(),rmr,new IntentFilter("init_circle"),ContextCompat.RECEIVER_NOT_EXPORTED);

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered; swallowing it lets destruction finish.
		try {
			getActivity().unregisterReceiver(rmr);
		}catch (IllegalArgumentException e){

		}
	}

	/**
	 * Resets the paging offset before reloading, so the first-page branch in initDatas clears the
	 * accumulated posts.
	 */
	public class RefreshCircleReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			start = 0;
			initDatas(true);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Wires the comment box, the list's scroll and refresh callbacks, the send button and, via
	 * addListenerForTop, the header buttons.
	 */
	private void addListener() {
		circle_comm_text.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Whitespace-only text counts as empty, so the send button stays disabled until
				// real text is typed.
				if (s != null && s.toString().trim().length() > 0) {

					message_send
							.setBackgroundResource(R.drawable.message_send_button_bg);
					message_send.setTextColor(getResources().getColor(
							R.color.message_send_abled_color));
					message_send.setEnabled(true);
				} else {

					message_send
							.setBackgroundResource(R.drawable.message_input_normal);
					message_send.setTextColor(getResources().getColor(
							com.telrolin.R.color.black_alpha));
					message_send.setEnabled(false);
				}
			}
		});
		circle_list
		.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Any scroll state change closes the comment bar and hides the keyboard, which
				// drops an unfinished comment from view but keeps its text.
				message_list_input_layout.setVisibility(View.GONE);
				InputMethodManager imm = (InputMethodManager) getCoreApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
			}
		});

		circle_list
		.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
						PullToRefreshBase<ListView> refreshView) {
					// Both refresh tasks only wait on a background thread before calling initDatas
					// from onPostExecute, on the UI thread.
					new HeaderRefreshTask().execute();
				}

				@Override
				public void onPullUpToRefresh(
						PullToRefreshBase<ListView> refreshView) {
					new FooterRefreshTask().execute();

				}
			});
		message_send.setOnClickListener((View v) -> {


			final String commentText = circle_comm_text.getText().toString();
			// Checked again here, since the button can still be clicked while the watcher's last
			// state left it enabled.
			if ("".equals(commentText.trim())) {
				return;
			}

			RequestParams params = new RequestParams();
			// The post id comes from commCircleId, set when the comment button was tapped. The
			// request is a GET with id and content as query parameters.
			params.put("id",commCircleId);
			params.put("content",commentText);

			MyHttpClient.get(getCoreApplication(), "https://www.circle.example/Blog/SendComment", params,
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Headers headers, byte[] responseBody) {
							hideProgress();
							// The response body is not used; the displayed comment is built
							// locally from the sent text and the captured fields.
							final String str = new String(responseBody);

							CircleEntity.Comm newComm = new CircleEntity.Comm();
							newComm.setC(commentText);
							newComm.setCid(commCircleId);
							// A fixed label stands in for a server timestamp until the feed is
							// reloaded.
							newComm.setCtime("刚刚");
							CircleEntity.Comm.Cuser commuser = new CircleEntity.Comm.Cuser();
							commuser.setAvatar(commAvatar);
							commuser.setGender(commGender);
							// Integer.valueOf would throw on an empty string, so the id is only
							// set when a user id is stored.
							if (userId !=null && !userId.isEmpty()){
								commuser.setId(Integer.valueOf(userId));

							}

							commuser.setName(commName);
							commuser.setRname(commRname);
							newComm.setCuser(commuser);
							// Index 0 puts the new comment first. commPosition must index
							// datasList_c, adapterComms and comm_lists alike. A post with no
							// comment list gets one.
							if (datasList_c.get(commPosition).getComm() == null) {
								datasList_c.get(commPosition).setComm(new ArrayList<CircleEntity.Comm>());
							}
							datasList_c.get(commPosition).getComm().add(0,newComm);
							// The comment list is a ListView nested inside a row, so after the
							// adapter swaps in the list, its height is recomputed to fit every
							// child before the outer list is notified.
							adapterComms.get(commPosition).refreshAdapter(datasList_c.get(commPosition).getComm());
							Utility.setListViewHeightBasedOnChildren(comm_lists.get(commPosition));
							adapter.notifyDataSetChanged();
							// Clearing the text fires the TextWatcher, which disables and restyles
							// the send button again.
							circle_comm_text.setText("");
							message_list_input_layout.setVisibility(View.GONE);
						}

						@Override
						public void onFailure(int statusCode, Headers headers, byte[] responseBody, Throwable throwable) {
							hideProgress();
							CustomToast.showToast(getCoreApplication(), "评论失败请稍后重试！");
						}
					});
		});

		addListenerForTop();
	}

	/**
	 * ver is true for first-page loads and false for pull-up; on failure it decides whether the
	 * offset must be rolled back.
	 */
	private void initDatas(Boolean ver){
		String roleStr = this.getCoreApplication().getPreferenceConfig().getString("user_roles","老师");
		String orgIds = this.getCoreApplication().getPreferenceConfig().getString("user_location","0123456789");

		String type="1";
		// type becomes "0" only when the role text contains the admin marker and the location code
		// ends in six zeros; with the default location "0123456789" the check fails and type stays
		// "1".
		if(roleStr.contains("管理员") && orgIds.endsWith("000000")){
			type="0";
		}

		// The offset and type go into the query string; each call asks for the page starting at
		// the current start.
		MyHttpClient.get(this.getCoreApplication(), "https://www.circle.example/Blog/List?start="+this.start+"&type="+type,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Headers headers, byte[] responseBody) {

						try {
							// Called first so the pull spinner stops whether parsing succeeds or
							// throws into the catch below.
							circle_list.onRefreshComplete();
							String str = new String(responseBody);
							// Line breaks are removed before fastjson parses the body into
							// CircleEntity objects.
							str = str.replaceAll("\n","").replaceAll("\r", "");
							List<CircleEntity> datasList = JSON.parseArray(str,CircleEntity.class);
							// Only a first-page response clears the accumulated list; an empty
							// first page shows the empty view, disables pulling and returns before
							// any adapter is built.
							if(CircleFragment.this.start ==0){
								datasList_c.clear();
								if(datasList == null || datasList.size()<=0){
									circle_list.setMode(PullToRefreshBase.Mode.DISABLED);
									circle_null.setVisibility(View.VISIBLE);
									return;
								}else {
									circle_null.setVisibility(View.GONE);
								}
							}
							// Posts whose author name is null or empty are dropped, so positions
							// in datasList_c can differ from positions in the raw response.
							for (int j = 0;j<datasList.size();j++){
								if(datasList.get(j).getUser().getName() == null || "".equals(datasList.get(j).getUser().getName())){
									continue;
								}
								datasList_c.add(datasList.get(j));
							}


							if( CircleFragment.this.start !=0){
								adapter.refreshAdapter(datasList_c);
							}


							 // A new adapter wraps the same datasList_c on every success. On the
							 // first-page path it replaces the list view's adapter; on pull-up it
							 // is only notified.
							 if (datasList_c != null && datasList_c.size() > 0) {
								 adapter = new ListViewAdapter(datasList_c);
								if(ver){
									circle_list.setAdapter(adapter);
								}else{
									adapter.notifyDataSetChanged();
								}
							} else {
								Log.i("m", "暂时没有数据！");
							}
						} catch (Exception e) {
							Toast.makeText(getActivity(), "人人通空间动态获取失败", Toast.LENGTH_SHORT).show();

						}

					}

					@Override
					public void onFailure(int statusCode, Headers headers, byte[] responseBody, Throwable throwable) {
						Log.i("failure", String.valueOf(statusCode));
						circle_list.onRefreshComplete();
						// FooterRefreshTask added 20 before calling with ver false, so a failed
						// pull-up subtracts it again; for example start 40 falls back to 20 and
						// the next pull-up asks for 40 again.
						if (!ver) {
							CircleFragment.this.start = CircleFragment.this.start - 20;
						}
					}
				});
	}

	/**
	 * Fills the header from the user detail service and keeps the parsed entity and org code for
	 * the header and row click handlers.
	 */
	private void initUserinfo() {

		MyHttpClient.get(getCoreApplication(), "https://api.circle.example/users/detail", new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Headers headers, JSONObject json) {
				super.onSuccess(statusCode, headers, json);
				LogUtil.getLogger().d(json.toString());
				entity = com.alibaba.fastjson2.JSONObject.parseObject(json.toString(), UserInfoEntity.class);

				// Gender code and user id arrive as strings and are parsed with Integer.valueOf,
				// so a non-numeric value throws inside this callback.
				mImageLoader.displayImage(getUrl(Integer.valueOf(entity.getGenderCode()), Integer.valueOf(entity.getUserId()), entity.getPhotoUrl()), circle_tx_view, Options.roundOptions);
				top_name.setText(entity.getName());
				top_s.setText(entity.getOrg().getOrgName());
				// orgId is only read by the school button handler below.
				orgId = entity.getOrg().getOrgCode();

			}

			@Override
			public void onFailure(int statusCode, Headers headers, Throwable throwable, JSONObject errorResponse) {
				Log.i("test", String.valueOf(statusCode));

			}
		});
	}
	/**
	 * Each header target opens a screen with its values packed in a Bundle under the "datas"
	 * extra.
	 */
	private void addListenerForTop() {

		circle_zy_button.setOnClickListener(new View.OnClickListener() {


			public void onClick(View view) {

					// entity is null until initUserinfo succeeds, so taps before then do nothing.
					if (entity == null) {
						return;
					}
					Intent intent = new Intent();
					intent.setClass(getActivity(),
							OwnerPageActivity.class);
					Bundle mBundle = new Bundle();
					mBundle.putString("name",entity.getName());
					mBundle.putString("orgname",entity.getOrg().getOrgName());
					mBundle.putString("imgId", entity.getPhotoUrl());
					mBundle.putString("gender", entity.getGenderCode());
					mBundle.putString("uid",entity.getUserId());
					intent.putExtra("datas", mBundle);
					startActivity(intent);

				}

		});

		circle_xc_button.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {

				// Needs only userId from preferences, so unlike the other two handlers it does not
				// wait for the profile.
				Intent intent = new Intent();
				intent.setClass(getActivity(),
						PhotoWallActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putString("userid", userId);
				intent.putExtra("datas", mBundle);
				startActivity(intent);

			}

		});

		// Same extras as the profile button plus orgId from the detail response.
		top_s.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {

				if (entity == null) {
					return;
				}
				Intent intent = new Intent();
				intent.setClass(getActivity(),
						SchoolBlogActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putString("name",entity.getName());
				mBundle.putString("orgname",entity.getOrg().getOrgName());
				mBundle.putString("imgId", entity.getPhotoUrl());
				mBundle.putString("gender", entity.getGenderCode());
				mBundle.putString("uid",entity.getUserId());
				mBundle.putString("orgId",orgId);
				intent.putExtra("datas", mBundle);
				startActivity(intent);

			}

		});


	}


	/**
	 * Holds the list it is given by reference, so appends to datasList_c show after a notify. It
	 * also rebuilds the per-row comment adapters that message_send relies on.
	 */
	public class ListViewAdapter extends BaseAdapter {

		private LayoutInflater mInflater = null;
		List<CircleEntity> datas;

		public ListViewAdapter(List<CircleEntity> datasList_c) {
			mInflater = LayoutInflater.from(getCoreApplication());
			datas = datasList_c;
		}

		/**
		 * Swaps the backing list and redraws; initDatas calls it with datasList_c after appending
		 * a later page.
		 */
		public void refreshAdapter(List<CircleEntity> datasList_c) {
			datas = datasList_c;
			notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Recycled rows reuse the holder stored with setTag, which saves a findViewById pass
			// on every bind.
			final MyViewForCicle holder;
			View convertViews =convertView;

			if (convertView == null) {
				holder = new MyViewForCicle();
	  			convertViews = mInflater.inflate(R.layout.circle_list_iteam, parent,
	  					false);
	  			holder.cricle_top_item = (LinearLayout) convertViews.findViewById(R.id.cricle_top_item);
				holder.circle_tx_view = (ImageView) convertViews.findViewById(R.id.circle_tx_top_view);
				holder.top_name = (TextView)convertViews.findViewById(R.id.top_name);
				holder.top_s = (TextView)convertViews.findViewById(R.id.top_s);
				holder.circle_zy_button = (LinearLayout) convertViews.findViewById(R.id.circle_zy_button);
				holder.circle_xc_button = (LinearLayout) convertViews.findViewById(R.id.circle_xc_button);

	  			holder.circle_title_view = (RelativeLayout) convertViews.findViewById(R.id.circle_title_view);
				holder.circle_button_view = (LinearLayout) convertViews.findViewById(R.id.circle_button_view);

				holder.circle_tx_view_cirle = (ImageView) convertViews.findViewById(R.id.circle_tx_view);
	  			holder.fb_name = (TextView) convertViews.findViewById(R.id.fb_name);
	  			holder.fb_rq = (TextView) convertViews.findViewById(R.id.fb_rq);
	  			holder.circle_fb_bt_view = (LinearLayout) convertViews.findViewById(R.id.circle_fb_bt_view);
	  			holder.fb_bt = (TextView) convertViews.findViewById(R.id.fb_bt);
	  			holder.circle_nr_view = (LinearLayout) convertViews.findViewById(R.id.circle_nr_view);
	  			holder.fb_nr = (TextView) convertViews.findViewById(R.id.fb_nr);
	  			holder.circle_fb_tp_view = (LinearLayout) convertViews.findViewById(R.id.circle_fb_tp_view);
	  			holder.fb_tp = (MyGridView) convertViews.findViewById(R.id.fb_tp);

	  			holder.circle_fj_view = (RelativeLayout)convertViews.findViewById(R.id.circle_fj_view);
	  			holder.circle_fj_title = (TextView)convertViews.findViewById(R.id.circle_fj_title);
	  			holder.circle_fj_pic = (ImageView)convertViews.findViewById(R.id.circle_fj_pic);
	  			holder.circle_fj_info = (TextView)convertViews.findViewById(R.id.circle_fj_info);
	  			holder.fb_bq = (TextView) convertViews.findViewById(R.id.fb_bq);
	  			holder.circle_z_pic = (android.widget.ImageButton) convertViews
	  					.findViewById(R.id.circle_z_pic);
	  			holder.circle_z_view = (TextView) convertViews
	  					.findViewById(R.id.circle_z_view);

	  			holder.circle_comm_list_view = (LinearLayout) convertViews
	  					.findViewById(R.id.circle_comm_list_view);
	  			holder.circle_comm_view = (ListView) convertViews
	  					.findViewById(R.id.circle_comm_view);
	  			holder.circle_z_button_view = (LinearLayout) convertViews
	  					.findViewById(R.id.circle_z_button_view);
				holder.circle_comm_botton = (android.widget.ImageButton) convertViews
						.findViewById(R.id.circle_comm_botton);

	  			convertViews.setTag(holder);
			}else{
				holder = (MyViewForCicle) convertView.getTag();
			}

			// Row binding hides the header block in each item layout and shows the author, date,
			// title, content, media, tags and likes.
			if(position >=0) {
                holder.circle_button_view.setVisibility(View.VISIBLE);
				holder.cricle_top_item.setVisibility(View.GONE);
				// The avatar URL comes from getUrl using the author's gender and id.
				mImageLoader.displayImage(getUrl(datas.get(position).getUser().getGender(),datas.get(position).getUser().getId(),datas.get(position).getUser().getAvatar()), holder.circle_tx_view_cirle, Options.roundOptions);
				holder.fb_name.setText(datas.get(position).getUser().getName());
				holder.fb_rq.setText(datas.get(position).getUt());

				if (datas.get(position).getT() != null && !"".equals(datas.get(position).getT())) {
					holder.circle_fb_bt_view.setVisibility(LinearLayout.VISIBLE);

					holder.fb_bt.setText(datas.get(position).getT());
				} else {
					holder.circle_fb_bt_view.setVisibility(LinearLayout.GONE);
				}

				if (datas.get(position).getC() != null && !"".equals(datas.get(position).getC())) {
					holder.fb_nr.setVisibility(View.VISIBLE);
					// Post content is HTML and is rendered through Html.fromHtml rather than shown
					// as raw text.
					holder.fb_nr.setText(Html.fromHtml(datas.get(position).getC()));
				}else{
					holder.fb_nr.setVisibility(View.GONE);
				}

				// mtype picks the media area: 1 shows neither block, 2 shows the photo grid, 6
				// shows the attachment card. Other values leave both blocks as the recycled view
				// had them.
				if(1 == datas.get(position).getMtype()){
					holder.circle_fb_tp_view.setVisibility(View.GONE);
					holder.circle_fj_view.setVisibility(View.GONE);

				}else if(2 == datas.get(position).getMtype()){
					holder.circle_fj_view.setVisibility(View.GONE);
					holder.circle_fb_tp_view.setVisibility(View.VISIBLE);
					// For photos, media is a comma-separated list of file ids; "a,b" yields two
					// URLs ending "/file/getfile/a" and "/file/getfile/b" after the stored server
					// file address.
					String [] media = datas.get(position).getMedia().split(",");
					int lent = media.length;
					List<String> picUrl = new ArrayList<String>();
					String url = getCoreApplication().getPreferenceConfig().getString("server_file_address","");
					for(int i = 0;i<lent;i++){
						picUrl.add(url+"/file/getfile/"+media[i]);
					}
					adapterForPic = new PhotoWallAdapter(getCoreApplication(), 0, picUrl,
							holder.fb_tp);
					holder.fb_tp.setAdapter(adapterForPic);

					holder.fb_tp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> parent, View v,
												final int position, long id) {
							Intent intent = new Intent(getActivity(),
									PhotoShowActivity.class);
							List<String> urls = new ArrayList<String>();
							for (int i = 0; i < picUrl.size(); i++) {
								// The viewer receives the same URLs with every "/z1" replaced by
								// "/z4", and the tapped cell's index (this position shadows the
								// row's) as the start.
								urls.add(picUrl.get(i).replaceAll("/z1", "/z4"));
							}
							intent.putExtra("imageList", (Serializable) urls);
							intent.putExtra("position", position);
							startActivity(intent);
						}
					});
				}else if(6 == datas.get(position).getMtype()){
					holder.circle_fj_view.setVisibility(View.VISIBLE);
					holder.circle_fb_tp_view.setVisibility(View.GONE);

					// For attachments, media is a JSON array and only its first element is shown.
					List<com.alibaba.fastjson2.JSONObject> media = JSON.parseArray(datas.get(position).getMedia(),com.alibaba.fastjson2.JSONObject.class);

					try {
						holder.circle_fj_title.setText(media.get(0).getString("t"));
					}catch (Exception ex){
						holder.circle_fj_title.setText("");
					}

					try {
						// The format text runs from the last dot of the title, so "notes.pdf"
						// gives ".pdf". A title with no dot makes substring(-1) throw, which
						// blanks the whole info line. Size is in bytes and divided as an integer,
						// so 5000 shows as 4KB.
						String fileType = media.get(0).getString("t").substring(media.get(0).getString("t").lastIndexOf("."));
						holder.circle_fj_info.setText("更新时间：" + datas.get(position).getUt() + " 大小：" + (media.get(0).getInteger("size") / 1024) + "KB  格式：" + fileType);
					}catch (Exception ex){
						holder.circle_fj_info.setText("");
					}

					holder.circle_fj_view.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							String url = getCoreApplication().getPreferenceConfig().getString("server_file_address","");
							Intent intent = new Intent();
							intent.setAction("android.intent.action.VIEW");
							// Opens the attachment's download URL with ACTION_VIEW, letting the
							// system pick an app that handles it.
							intent.setData(Uri.parse(url+"/file/getfile/"+media.get(0).get("id")));
							startActivity(intent);
						}
					});
				}
				String zz_nr = "";
				// Tags are joined as "#tag " pairs; ["a","b"] becomes "#a #b ", and no tags leaves
				// the label empty.
				if(datas.get(position).getTags() != null && datas.get(position).getTags().size()>0){

					for(int j = 0;j<datas.get(position).getTags().size();j++){
						String nrs = "#"+datas.get(position).getTags().get(j)+" ";
						zz_nr = zz_nr+nrs;
					}
				}

				holder.fb_bq.setText(zz_nr);
				// A non-zero pid selects drawable foo and zero selects fop. The click handler
				// below flips between the two states.
				if (datas.get(position).getPid() != 0) {
					holder.circle_z_pic.setImageDrawable(getResources()
							.getDrawable(R.drawable.foo));
				} else {
					holder.circle_z_pic.setImageDrawable(getResources()
							.getDrawable(R.drawable.fop));
				}
				holder.circle_z_view.setText(" " + datas.get(position).getPc() + " 人觉得很赞");
				 holder.circle_z_pic.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						// The icon changes before the request and is restored in onFailure. A
						// Praise response body, stripped of line breaks, is parsed as the new pid,
						// and the count goes up by one.
						if (datas.get(position).getPid() == 0) {
							holder.circle_z_pic.setImageDrawable(getResources()
									.getDrawable(R.drawable.foo));
							MyHttpClient.get(getCoreApplication(),
								"https://www.circle.example/Blog/Praise?id="+ datas.get(position).getId(), new AsyncHttpResponseHandler() {
								@Override
								public void onSuccess(int statusCode, Headers headers, byte[] responseBody) {
									LogUtil.getLogger().d(new String(responseBody));
									String nr = new String(responseBody);
									nr = nr.replaceAll("\n", "").replaceAll("\r", "");
									datasList_c.get(position).setPid(Integer.valueOf(nr));
									datasList_c.get(position).setPc(datasList_c.get(position).getPc() + 1);
									holder.circle_z_view.setText(" "+ datasList_c.get(position).getPc()+ " 人觉得很赞");
								}

								@Override
								public void onFailure(int statusCode, Headers headers, byte[] responseBody, Throwable throwable) {
									hideProgress();
									holder.circle_z_pic.setImageDrawable(getResources()
											.getDrawable(R.drawable.fop));
								}
							});
						} else {
							holder.circle_z_pic.setImageDrawable(getResources()
									.getDrawable(R.drawable.fop));
							System.out.println(" datas.get(position).getPid() =="+datas.get(position).getPid()+ "datas.get(position)=" + datas.get(position));
							// Removal sends both the post id and the stored pid. Success resets
							// pid to 0 and lowers the count by one.
							MyHttpClient.get(getCoreApplication(),
								"https://www.circle.example/Blog/DelPraise?id="+ datas.get(position).getId()+ "&pid="+ datas.get(position).getPid(), new AsyncHttpResponseHandler() {
								@Override
								public void onSuccess(int statusCode, Headers headers, byte[] responseBody) {
									LogUtil.getLogger().d(new String(responseBody));
									datasList_c.get(position).setPid(0);
									datasList_c.get(position).setPc(datasList_c.get(position).getPc() - 1);
									holder.circle_z_view.setText(" "+ datasList_c.get(position).getPc()+ " 人觉得很赞");
								}

								@Override
								public void onFailure(int statusCode, Headers headers, byte[] responseBody, Throwable throwable) {
									Log.i("test", String.valueOf(statusCode));
									holder.circle_z_pic.setImageDrawable(getResources()
											.getDrawable(R.drawable.foo));
								}
							});
						}
					}
				});



				holder.circle_comm_botton
						.setOnClickListener(new View.OnClickListener() {

							public void onClick(View v) {
								// Everything message_send needs is captured here. commName comes
								// from the stored real name, while avatar, gender and rname come
								// from the post's author.
								commPosition = position;
								commCircleId =datas.get(position).getId();
								commAvatar = datas.get(position).getUser().getAvatar();
								commGender = datas.get(position).getUser().getGender();
								commName = getCoreApplication().getPreferenceConfig().getString("user_real_name","");
								commRname = datas.get(position).getUser().getRname();
 								message_list_input_layout
										.setVisibility(View.VISIBLE);
								// The EditText is made focusable and given focus before
								// showSoftInput, which needs a focused view to open the keyboard.
								circle_comm_text.setFocusable(true);
								circle_comm_text.setFocusableInTouchMode(true);
								circle_comm_text.requestFocus();
								InputMethodManager imm = (InputMethodManager) circle_comm_text.getContext()
										.getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.showSoftInput(circle_comm_text, 0);
							}
						});

				holder.circle_title_view.setOnClickListener(new View.OnClickListener() {

					public void onClick(View view) {

						// Name and uid come from the post's author, but org name, photo and gender
						// come from the signed-in user's entity, so the handler waits for it.
						if (entity == null) {
							return;
						}
						Intent intent = new Intent();
						intent.setClass(getActivity(),
								OwnerPageActivity.class);
						Bundle mBundle = new Bundle();
						mBundle.putString("name",datas.get(position).getUser().getName());
						mBundle.putString("orgname",entity.getOrg().getOrgName());
						mBundle.putString("imgId", entity.getPhotoUrl());
						mBundle.putString("gender", entity.getGenderCode());
						mBundle.putString("uid",String.valueOf(datas.get(position).getUser().getId()));
						intent.putExtra("datas", mBundle);
						startActivity(intent);

					}

				});

				convertViews.setOnClickListener(new View.OnClickListener() {

					public void onClick(View view) {

						// The detail screen starts with request code 9; onActivityResult reloads
						// the feed from offset 0 when it returns.
						blogPsi = position;
						Intent intent = new Intent();
						intent.setClass(getActivity(),
								BlogDetailActivity.class);
						Bundle mBundle = new Bundle();
						mBundle.putInt("blogId", datasList_c.get(position).getId());
						// "name" is read from the first item in the list, not from the tapped
						// post.
						mBundle.putString("name",datas.get(0).getTop_name());
						mBundle.putInt("bolgUid",datasList_c.get(position).getUser().getId());
						intent.putExtra("datas", mBundle);
						startActivityForResult(intent,9);

					}

				});
			}

				// Each bind replaces the row at index position in adapterComms and
				// comm_lists on every bind. message_send reads both lists at commPosition.
				datasList_comm = datas.get(position).getComm();

				// Both branches store an adapter and the row's ListView at this position so
				// message_send can index them. In the empty branch the adapter may hold a null
				// list and is not attached; message_send creates a list for the post before
				// refreshAdapter hands it over.
				if (datasList_comm != null && datasList_comm.size() > 0) {
					holder.circle_comm_list_view.setVisibility(View.VISIBLE);

					ListViewAdapterForComm adapterComm = new ListViewAdapterForComm(
							datasList_comm);
					holder.circle_comm_view.setAdapter(adapterComm);
					Utility.setListViewHeightBasedOnChildren(holder.circle_comm_view);
				 	putAt(adapterComms, position, adapterComm);
					putAt(comm_lists, position, holder.circle_comm_view);

				} else {
					holder.circle_comm_list_view.setVisibility(View.GONE);
					ListViewAdapterForComm adapterComm = new ListViewAdapterForComm(
							datasList_comm);
				 	putAt(adapterComms, position, adapterComm);
					putAt(comm_lists, position, holder.circle_comm_view);
				}
		  		return convertViews;
		}
	}

	/**
	 * Renders one post's comments as a name label and a padded HTML body; message_send swaps its
	 * list through refreshAdapter.
	 */
	public class ListViewAdapterForComm extends BaseAdapter {

		private LayoutInflater mInflater = null;
		List<CircleEntity.Comm> datas;

		public ListViewAdapterForComm(List<CircleEntity.Comm> datasList) {
			this.datas = datasList;
			mInflater = LayoutInflater.from(getCoreApplication());

		}

		public void refreshAdapter(List<CircleEntity.Comm> datasList) {
			datas = datasList;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			MyViewForComm holder;

			if (convertView == null) {
				holder = new MyViewForComm();
	 			convertView = mInflater.inflate(R.layout.cirle_list_comm_iteamforcircle,
	 					parent, false);
	 			holder.circle_comm_name = (TextView) convertView
	 					.findViewById(R.id.circle_comm_name);
	 			holder.circle_comm_nr = (TextView) convertView
	 					.findViewById(R.id.circle_comm_nr);
				convertView.setTag(holder);
			} else {
				holder = (MyViewForComm) convertView.getTag();
			}
 
			// The ": " suffix is part of the name and counts toward the padding below.
			String name = datas.get(position).getCuser().getName()+": ";
			System.out.println("日志评论人："+datas);
 			holder.circle_comm_name.setText(name);
			// Each character of the name label becomes padding: one &nbsp; for a lowercase ASCII
			// letter or a full-width colon, three for anything else. For "ab: " that is 1+1+3+3 =
			// 8, since the ASCII colon and the space are not in the set. This local shadows the
			// paging field start.
			String start = "";
			for (int i = 0; i < name.length(); i++) {
				if(("abcdefghijklmnopqrstuvwxyz：").indexOf(name.charAt(i)) != -1){
					start+="&nbsp;";
				}else {
					start += "&nbsp;&nbsp;&nbsp;";
				}
			}
			// The padding goes in front of the comment text inside a font tag; Html.fromHtml turns
			// each &nbsp; into a non-breaking space.
			holder.circle_comm_nr.setText(Html.fromHtml("<font>"+start+datas.get(position).getC()+"</font>"));
			return convertView;
		}

	}

	/**
	 * The two-second sleep runs off the UI thread; onPostExecute then resets the offset and
	 * reloads the first page. An interrupt just ends the wait early.
	 */
	private class HeaderRefreshTask extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			super.onPostExecute(result);
			start = 0;
			initDatas(true);
		}

	}

	/**
	 * Moves the offset forward one page of 20 before loading; initDatas subtracts it again if that
	 * request fails.
	 */
	private class FooterRefreshTask extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			super.onPostExecute(result);
			CircleFragment.this.start = CircleFragment.this.start+20;
			initDatas(false);
		}

	}

	/**
	 * View holder attached to each recycled feed row through setTag, so binds skip repeated
	 * findViewById calls.
	 */
	public static class MyViewForCicle {
		private LinearLayout cricle_top_item;
		private RelativeLayout circle_title_view;
		private LinearLayout circle_button_view;
		private ImageView circle_tx_view;
		private ImageView circle_tx_view_cirle;
		private TextView fb_name;
		private TextView fb_rq;
		private LinearLayout circle_fb_bt_view;
		private TextView fb_bt;
		private LinearLayout circle_nr_view;
		private TextView fb_nr;
		private LinearLayout circle_fb_tp_view;
		private MyGridView fb_tp;
		private RelativeLayout circle_fj_view;
		private TextView circle_fj_title;
		private ImageView circle_fj_pic;
		private TextView circle_fj_info;
		private TextView fb_bq;
		private TextView circle_z_view;
		private ImageButton circle_z_pic;
		private LinearLayout circle_z_button_view;
		private LinearLayout circle_comm_list_view;
		private ListView circle_comm_view;
		private ImageButton circle_comm_botton;
		private TextView top_name;
		private TextView top_s;
		private LinearLayout circle_zy_button;
		private LinearLayout circle_xc_button;
	}

	/**
	 * View holder for one comment row; only the name and content views are filled by
	 * ListViewAdapterForComm.
	 */
	public static class MyViewForComm {
		private TextView circle_comm_name;
		private TextView circle_comm_nr;
		private TextView circle_comm_rq;
		private ImageView circle_comm_pic;
	}
	/**
	 * Set to the tapped row's position when a post's detail screen is opened.
	 */
	int blogPsi =0;

	/**
	 * Pads with nulls until index is valid, then replaces that slot. A list of size 2 with index 4
	 * gains nulls at 2 and 3 and the item at 4; an existing index is simply overwritten.
	 */
	private <T> void putAt(List<T> list, int index, T item) {
		while (list.size() <= index) {
			list.add(null);
		}
		list.set(index, item);
	}

	/**
	 * The result is the stored server file address followed by "/file/getuserface/1/", the gender
	 * and the user id; with address X, gender 2 and id 42 it is X/file/getuserface/1/2/42.
	 */
	public String getUrl(int genderCode, int userid, String imgId){
		SharedPreferences sharedPreferences = getCoreApplication().getPreferenceConfig();
		String url = sharedPreferences.getString("server_file_address","");
		return url + "/file/getuserface/1/"+genderCode+"/"+userid;
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 9 comes only from the row click that opens the detail screen. The feed
        // reloads whatever result code came back.
        switch (requestCode) {

            case 9:
				start = 0;
				initDatas(true);
                break;
            default:
                break;
        }
    }
}
