/*
 * Loads the current user's album list from the server and shows it as a pull-to-refresh list with
 * pulling turned off. After the activity is created, fillView requests the list through
 * MyHttpClient, parses the JSON array body into JSONObject items and binds them through a new
 * MyAdapter. A local broadcast receiver is registered when the view is built and unregistered when
 * it is destroyed, and each broadcast it gets runs fillView again, replacing the adapter. Tapping
 * a row opens PhotoPackageActivity with that album's actionType and name.
 */
package com.draralor.rrt.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.telrolin.util.bitmap.Options;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.draralor.rrt.R;
import com.draralor.rrt.activity.PhotoPackageActivity;
import com.draralor.rrt.http.MyHttpClient;

import java.util.List;

import okhttp3.Headers;

public class PhotoWallListFragment extends CommonFragment {
	/**
	 * Read from preferences under "userid"; empty string when nothing is stored.
	 */
	public String userId;// 当前用户id
	private PullToRefreshListView circle_list;// 相册列表
	/**
	 * One final instance, so the object registered in onCreateView is the same one onDestroyView
	 * unregisters; each view lifetime holds exactly one registration.
	 */
	private final RefreshListReceiver refreshReceiver = new RefreshListReceiver();// 删除图片列表刷新

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_photo_wall_list, container, false);
		userId = getCoreApplication().getPreferenceConfig().getString("userid","");
		circle_list = view.findViewById(R.id.circle_list);
		// DISABLED turns off both pull gestures, so the list reloads only through the broadcast
		// receiver.
		circle_list.setMode(PullToRefreshBase.Mode.DISABLED);
		// Registered with LocalBroadcastManager, so only in-process broadcasts sent through it
		// with this action trigger a reload.
		LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(refreshReceiver, new IntentFilter("del_photo_finsh"));
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	      // 填充各控件的数据
		fillView();
		// 为各控件添加监听
		addListener();
	}

	@Override
	public void onDestroyView() {
		// Unregistered before super so a broadcast arriving after the view is gone cannot start
		// another load.
		LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(refreshReceiver);
		super.onDestroyView();
	}

	/**
	 * When MyHttpClient finds no network it only shows a toast and neither callback runs, so the
	 * list keeps whatever it showed before.
	 */
	private void fillView() {
		//获取我的相册
		MyHttpClient.get(getCoreApplication(), "https://www.school.example/Blog/MyAlbums", new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Headers headers, byte[] responseBody) {
				System.out.println("responseBody=="+responseBody);	
				//返回的数据
				String bodyString = new String(responseBody);
				// Every line feed and carriage return is stripped before parsing, including any
				// inside JSON string values.
				bodyString = bodyString.replaceAll("\n", "");
				bodyString = bodyString.replaceAll("\r", "");
				// The body must be a top-level JSON array; its elements are treated as JSONObject
				// through an unchecked cast.
				List<JSONObject> list =(List<JSONObject>) JSON.parseObject(bodyString, List.class);
				// The response can arrive after the fragment is detached; getActivity is then null
				// and no adapter can be built, so the result is dropped.
				if (getActivity() == null) {
					return;
				}
				// Each successful load builds a fresh adapter rather than calling refreshAdapter
				// on the existing one.
				adapter = new MyAdapter(getActivity(),list);
				circle_list.setAdapter(adapter);
			}

			@Override
			public void onFailure(int statusCode, Headers headers, byte[] responseBody, Throwable error) {
				// Failures are only printed; the list keeps its previous contents.
				System.out.println("responseBody=="+responseBody);
			}
		});
	}
	/**
	 * Assigned only in onSuccess, so it stays null until the first successful load.
	 */
	MyAdapter adapter;//定义相册列表适配器
	/**
	 * 添加监听
	 */
	private void addListener() {
	}
	/**
	 * 自定义适配器
	 */
	private class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater = null;
		private List<JSONObject> datas ;

		public MyAdapter(Context context,List<JSONObject> datas) {
			this.mInflater = LayoutInflater.from(context);
			this.datas = datas;
		}

		/**
		 * 刷新adapter
		 */
		public void refreshAdapter(List<JSONObject> datas) {
			// Swaps the backing list and asks the ListView to rebind every visible row.
			this.datas = datas;
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// datas must be non-null here; getCount is the first thing the ListView calls after
			// setAdapter.
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, so ids are not stable across reloads.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			MyView holder;
			// Holder pattern: a new row is inflated once and its child views are cached in the
			// tag, so recycled rows skip the findViewById lookups.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.photo_wall_list_item, parent,false);
				holder = new MyView();
				//相册视图
				holder.wall_list_view =  convertView.findViewById(R.id.wall_list_view);
				//相册图片
				holder.wall_list_pic = convertView.findViewById(R.id.wall_list_pic); 
				//相册名称
				holder.wall_list_title = (TextView) convertView.findViewById(R.id.wall_list_title);
				//照片数量
				holder.wall_list_count = (TextView) convertView.findViewById(R.id.wall_list_count);
				convertView.setTag(holder);
			} else {
				holder = (MyView) convertView.getTag();
			}
			// actionType "img_head" selects the user-face image path and any other value the
			// general file path; both append the item's id, so an item with id 5 loads a URL
			// ending in "/5".
			if("img_head".equals(datas.get(position).getString("actionType"))) {
				mImageLoader.displayImage("https://fs1.school.example/file/getuserface/1/1/"+datas.get(position).get("id"),  holder.wall_list_pic, Options.roundOptions);
			}else {
				mImageLoader.displayImage("https://fs1.school.example/file/getfile/"+datas.get(position).get("id"),  holder.wall_list_pic, Options.roundOptions);
			}
			// menuName fills the title and the server-supplied "text" field fills the count label
			// as is.
			holder.wall_list_title.setText(datas.get(position).getString("menuName"));
			holder.wall_list_count.setText(datas.get(position).getString("text"));
			// 点击图片
			holder.wall_list_view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),PhotoPackageActivity.class);
					intent.putExtra("actionType", datas.get(position).getString("actionType"));
					intent.putExtra("title",datas.get(position).getString("menuName"));
					// PhotoPackageActivity receives only actionType and title; the item id is not
					// passed.
					startActivity(intent);
				}
			});
			return convertView;
		}
	}

	/**
	 * Nested class, so the adapter can read and write these private fields directly.
	 */
	public static class MyView {
		private ImageView wall_list_pic;
		private TextView wall_list_title;
		private TextView wall_list_count;
		private RelativeLayout wall_list_view;
	}
	/*订阅事件*/
	public class RefreshListReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			//刷新相册列表
			fillView();
		}
	}
}
