/*
 * Shows a paged photo list as one grid inside a pull-to-refresh list, loading 20 photos per
 * request. initDatas fetches the page in pageIndex, refills photoDatas on page 1 and sets a new
 * list adapter. Pulling up runs FooterRefreshTask, which waits two seconds, then fetches the next
 * page and appends it to the same photoDatas. A local broadcast sent after a photo is deleted
 * increments loadGeneration and reloads from page 1, so answers to page requests sent before the
 * reset are discarded.
 */
package com.draralor.rrt.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson2.JSON;
import com.telrolin.widget.CustomToast;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.draralor.rrt.R;
import com.draralor.rrt.activity.PhotoShowActivity;
import com.draralor.rrt.entity.PhotoWallEntity;
import com.draralor.rrt.entity.PhotoWallEntity.PageData;
import com.draralor.rrt.http.MyHttpClient;
import com.draralor.rrt.widget.MyGridView;
import com.draralor.rrt.widget.PhotoWallAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

public class PhotoWallFragment extends CommonFragment {

	private PullToRefreshListView circle_list;
	public String userId;
	private LinearLayout photo_null;
	/**
	 * 1-based page the next request asks for; it is increased before a load-more request and put
	 * back if that request fails.
	 */
	private int pageIndex = 1;
	private final int pageSize = 20;
	/**
	 * Page count from the latest response; load-more stops once pageIndex reaches it.
	 */
	private int TotalPageCount = 0;
	/**
	 * Every grid that getView hands out is appended here.
	 */
	List<MyGridView> gridViews = new ArrayList<MyGridView>();
	/**
	 * Photo URLs shared by both adapters; page 1 replaces the contents and later pages append to
	 * them.
	 */
	List<String> photoDatas = new ArrayList<String>();
	ListViewAdapter adapter;
	PhotoWallAdapter photoWallAdapter;
	
	private final RefreshListReceiver rmr = new RefreshListReceiver();
	/**
	 * Incremented on each delete-refresh broadcast. Load-more callbacks compare it with the value
	 * they captured to ignore answers from before the reset.
	 */
	private int loadGeneration = 0;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo_wall,container, false);

        userId = getCoreApplication().getPreferenceConfig().getString("userid", "");
        photo_null = (LinearLayout) view.findViewById(R.id.photo_null);
        circle_list = (PullToRefreshListView) view.findViewById(R.id.circle_list);
        // Only pulling from the end is enabled, which matches the empty pull-down handler in
        // addListener.
        circle_list.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        initDatas();

        //注册删除刷新广播 ，相册界面重新刷新数据
        LocalBroadcastManager.getInstance(requireActivity())
				.registerReceiver(rmr, new IntentFilter("del_photo_finsh"));
        
		return view;
	}

	@Override
	public void onDestroyView() {
		LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(rmr);
		super.onDestroyView();
	}
	
	
	/**
	 * Row holder cached on the row view through setTag.
	 */
	public static class MyViewForCicle {
	  	 private MyGridView photo_wall;
	}
	
	@SuppressWarnings("unused")
	public class ListViewAdapter extends BaseAdapter {

		private LayoutInflater mInflater=null;
		List<String> datas;
	 	 
		public ListViewAdapter(List<String> datas) {
			 mInflater= LayoutInflater.from(getActivity());
			 this.datas = datas;
		}
		
		public void refreshAdapter(List<String> datas) { 
			this.datas = datas;
			notifyDataSetChanged();
		}
	
		@Override 
		public int getCount() {
			return 1;
		} 
		
		@Override
		public Object getItem(int position) {
			return null;
		}
	
		@Override
		public long getItemId(int position) {
			return position;
		} 
			
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
	
			final MyViewForCicle vh;
			if (convertView==null) { 
				vh= new MyViewForCicle();
				convertView=mInflater.inflate(R.layout.photo_wall_iteam, parent, false);
				
				vh.photo_wall = (MyGridView)convertView.findViewById(R.id.photo_wall);
				convertView.setTag(vh);
			}else{
				vh = (MyViewForCicle)convertView.getTag();
			}
			
			// A new PhotoWallAdapter over photoDatas is created on every getView call and kept in
			// the field, so load-more notifies the most recent one.
			photoWallAdapter = new PhotoWallAdapter(getActivity(), 0, photoDatas, vh.photo_wall);
			vh.photo_wall.setAdapter(photoWallAdapter);
			
			vh.photo_wall.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
					Intent intent = new Intent( getActivity(), PhotoShowActivity.class);  
					List<String> imageList = new ArrayList<String>();
					// Example: "a/z0/b" becomes "a/b"; the list passed on is rebuilt from datas at
					// each click.
					for (int i=0; i<datas.size(); i++) {	
						imageList.add(datas.get(i).replaceAll("/z0",""));						
					}	
					intent.putExtra("imageList",(Serializable)imageList);	
					intent.putExtra("position", itemPosition);	
					startActivity(intent); 
				}
				
			});
			
			gridViews.add(vh.photo_wall);
			return convertView;
		}
		
	}
	
	/**
	 * Requests the page in pageIndex. When the page has entries, it stores the total page count,
	 * clears photoDatas on page 1, appends one URL per photo id and sets a fresh ListViewAdapter.
	 * An empty page or a failed request shows the empty-state view instead.
	 */
	private void initDatas() {
		MyHttpClient.get(getCoreApplication(),"https://www.company.example/Blog/GetPhoto?actionType=img_info&pageIndex="+pageIndex+"&pageSize="+pageSize, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Headers headers, byte[] responseBody) {
				String str = new String(responseBody);
				// Line breaks are removed before the text is parsed.
				String dtStr = new String(responseBody).replaceAll("\n", "").replaceAll("\r", "");
				System.out.println("dtStr==="+dtStr);
				PhotoWallEntity entity = JSON.parseObject(dtStr, PhotoWallEntity.class);
				List<PageData> dt = entity.getPageData(); //从请求回来的数据里取出list
						
				if(dt == null || dt.size() == 0) {
					photo_null.setVisibility(View.VISIBLE);
				}else{
					photo_null.setVisibility(View.GONE);
					TotalPageCount = entity.getTotalPageCount(); //取出总页数

					// Example: after a delete broadcast pageIndex is 1, so the old 40 URLs are
					// dropped and replaced by the new first page.
					if(pageIndex==1)photoDatas.clear();//第一页时清空数据源，然后重新填充
					for(int i=0;i<dt.size();i++) {
					    photoDatas.add("https://fs1.company.example/file/getfile/" + dt.get(i).getPhotoId());
					}
					// When the fragment is no longer attached to an activity, the list view is not
					// touched, although photoDatas has already been updated.
					if (getActivity() == null) {
						return;
					}
					PhotoWallFragment.this.adapter = new ListViewAdapter(photoDatas);
					PhotoWallFragment.this.circle_list.setAdapter(PhotoWallFragment.this.adapter);
				}
			}

			@Override
			public void onFailure(int statusCode, Headers headers, byte[] responseBody, Throwable error) {
				System.out.println("responseBody=="+responseBody);
				photo_null.setVisibility(View.VISIBLE);
			}
		});
		
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		addListener();
	}

	private void addListener() {
		// Pull-down does nothing; pull-up loads the next page.
		circle_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				new FooterRefreshTask().execute();
			}
		});
		
	}
	
	/**
	 * Waits two seconds off the main thread, then on the main thread either loads the next page or
	 * reports that there is none.
	 */
	private class FooterRefreshTask extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) { 

			// Simulates a background job.
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			super.onPostExecute(result);

			// Example: with TotalPageCount 3 and pageIndex 2, the task asks for page 3; at
			// pageIndex 3 it only ends the refresh and shows the no-more-data toast.
			if (pageIndex < TotalPageCount) {
				pageIndex++;
				final int generation = loadGeneration;
				MyHttpClient.get(getCoreApplication(),"https://www.company.example/Blog/GetPhoto?actionType=img_info&pageIndex="+pageIndex+"&pageSize="+pageSize, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Headers headers, byte[] responseBody) {
						// The refresh indicator is stopped before the generation check, so a
						// discarded answer still ends it.
						circle_list.onRefreshComplete();
						// If a delete refresh started after this request, its page is stale and is
						// dropped.
						if (generation != loadGeneration) return;
						
						String str = new String(responseBody);
						String dtStr = new String(responseBody).replaceAll("\n", "").replaceAll("\r", "");
						PhotoWallEntity entity = JSON.parseObject(dtStr, PhotoWallEntity.class);
						List<PageData> dt = entity.getPageData(); //从请求回来的数据里取出list
								
						TotalPageCount = entity.getTotalPageCount(); //取出总页数
						for(int i=0;i<dt.size();i++) {
						    // Appends to photoDatas and notifies the grid adapter instead of
						    // replacing the list adapter.
						    photoDatas.add("https://fs1.company.example/fs/RTAlbums/z0/" + dt.get(i).getPhotoId());
						}
						
						photoWallAdapter.notifyDataSetChanged();
					}

					@Override
					public void onFailure(int statusCode, Headers headers, byte[] responseBody, Throwable error) {
						circle_list.onRefreshComplete();
						// Putting the counter back lets the next pull retry the same page; after a
						// reset the counter already belongs to the new load, so it is left alone.
						if (generation == loadGeneration) pageIndex--;
					}
				});
				
			} else {
				circle_list.onRefreshComplete();
				CustomToast.showToast(getCoreApplication(), "没有更多数据!");
			}
		}
	}
	
	public class RefreshListReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Starts a new generation so pending load-more answers are ignored, then reloads from
			// page 1.
			loadGeneration++;
			pageIndex = 1; //刷新删除图片后回到第一页
			initDatas();
		}
	}

}
