/*
 * Lists a user's recent contacts and groups, passed in through the fragment arguments, and keeps
 * each contact's online label current from hub pushes; tapping a row opens the message screen.
 * loadData reads the "data" argument, records each entry's id and row in the static fIdInfo index,
 * then fillAdapter builds or refreshes MyAdapter and switches between the list and the empty text.
 * initSignalR subscribes to "sr_ConnectNotify" on the shared hub connection, finds the pushed uid
 * in fIdInfo and flips that row's online flag on the UI thread. onActivityCreated loads before
 * subscribing, so the index and adapter exist before any push arrives, and onDestroyView drops the
 * subscription.
 */
package com.draralor.rrt.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrolin.util.bitmap.Options;
import com.telrolin.util.core.ListUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.draralor.rrt.R;
import com.draralor.rrt.activity.MessageListActivity;
import com.draralor.rrt.connection.HubConnectionFactory;
import com.microsoft.signalr.Subscription;
import com.draralor.rrt.entity.ContactsEntity;
import com.draralor.rrt.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactRecentFragment extends CommonFragment {
	private PullToRefreshListView listView;
	private MyAdapter myAdapter;
	/**
	 * The same list object is handed to MyAdapter, so the push handler changes an entry here and
	 * then refreshes the adapter with this reference.
	 */
	List<ContactsEntity.RecentsEntity> recentsEntityList;
	private TextView emptyInfo;
	/**
	 * Holds the tapped friend's id; addListener sets it just before calling getSid(), which reads
	 * it instead of taking a parameter.
	 */
	private String userId = "";
	private Subscription hubSubscription;
	/**
	 * Static, so every instance shares one index; each map holds "uid" (an entry's id) and
	 * "position" (its row). The push handler uses the list index, which equals "position", as the
	 * row to update.
	 */
	public static List<Map<String, Object>> fIdInfo = new ArrayList<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_contact_recent, container, false);

		listView = view.findViewById(R.id.main_pull_refresh_view);
		// A new view gets a new adapter in fillAdapter.
		myAdapter = null;
		// With pulling disabled the view acts as a plain list, but addListener still subtracts one
		// from each click position to reach the adapter row.
		listView.setMode(PullToRefreshBase.Mode.DISABLED);

		emptyInfo = view.findViewById(R.id.empty_info);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Order matters: loadData fills fIdInfo and creates myAdapter, which the push handler
		// registered by initSignalR reads.
		loadData();

		addListener();

		initSignalR();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The hub connection is shared, so this screen's handler leaves with the screen.
		if (hubSubscription != null) {
			hubSubscription.unsubscribe();
		}
	}

	/**
	 * getArguments() must be non-null and carry "data". Example: entries with ids "7" and "12"
	 * give fIdInfo [{uid "7", position 0}, {uid "12", position 1}]; a null or empty list leaves
	 * fIdInfo empty and shows the empty text.
	 */
	private void loadData() {
		//取出数据
		recentsEntityList = (List<ContactsEntity.RecentsEntity>)getArguments().getSerializable("data");
		// Cleared first because the index is static and would otherwise keep rows from an earlier
		// list.
		fIdInfo.clear();
		if(null != recentsEntityList){
			if(recentsEntityList.size()>0){
				Map<String,Object> map = null;
				for(int i=0; i<recentsEntityList.size(); i++){
					map = new HashMap<>();
					map.put("uid",recentsEntityList.get(i).getId());
					map.put("position",i);
					fIdInfo.add(map);
				}
			}
		}
		fillAdapter(recentsEntityList);
	}

	/**
	 * Each push arrives as a HashMap. The handler scans every fIdInfo entry, so with duplicate ids
	 * the last matching row wins. If getting the connection or subscribing throws, the error is
	 * printed and hubSubscription stays unset, so onDestroyView has nothing to remove.
	 */
	public void initSignalR (){
		HubConnectionFactory connectionFactory = HubConnectionFactory.getInstance();
		try {
			hubSubscription = connectionFactory.getHubConnection().on("sr_ConnectNotify", (data) -> {
				List<HashMap<String,Object>> contactStatusList = new ArrayList<>();
				contactStatusList.add(data);
				boolean isOk = false;
				boolean isOnline = false;
				int position = 0;
				if(null != fIdInfo){
					if(fIdInfo.size()>0){
						for (int i=0; i<fIdInfo.size(); i++){
							// Both sides go through String.valueOf, so a numeric uid 7 in the push
							// matches the stored "7".
							if(String.valueOf(fIdInfo.get(i).get("uid")).equals(String.valueOf(contactStatusList.get(0).get("uid")))){
								isOk = true;
								// Boolean.valueOf gives true only for "true" in any letter case;
								// any other "ct" value counts as offline.
								isOnline = Boolean.valueOf(contactStatusList.get(0).get("ct").toString());
								position = i;
							}
						}
					}
				}
				if(isOk){
					Log.i("sr_ConnectNotify",data.toString());
					final int row = position;
					final boolean online = isOnline;
					// The change is posted to the list view so that the entry update and
					// notifyDataSetChanged run on the UI thread.
					listView.post(() -> {
						recentsEntityList.get(row).setOnline(online);
						myAdapter.refreshAdapter(recentsEntityList);
					});
				}
			},HashMap.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reuses an existing adapter by swapping its list; only the first non-empty call creates one
	 * and attaches it.
	 */
	public void fillAdapter(List<ContactsEntity.RecentsEntity> recentsEntityList) {
		if (!ListUtils.isEmpty(recentsEntityList)) {
			if(null != myAdapter){
				myAdapter.refreshAdapter(recentsEntityList);
			}else{
				myAdapter = new MyAdapter(getActivity(), recentsEntityList);
				listView.setAdapter(myAdapter);
			}
			listView.setVisibility(View.VISIBLE);
			emptyInfo.setVisibility(View.GONE);
		} else {
			listView.setVisibility(View.GONE);
			emptyInfo.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Every per-row getter reads recentsList by adapter position and turns a null field into "".
	 */
	private class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater = null;
		private List<ContactsEntity.RecentsEntity> recentsList;

		public MyAdapter(Context context, List<ContactsEntity.RecentsEntity> recentsList) {
			this.mInflater = LayoutInflater.from(context);
			this.recentsList = recentsList;
		}

		public void refreshAdapter(List<ContactsEntity.RecentsEntity> recentsList) {
			this.recentsList = recentsList;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return this.recentsList.size();
		}

		public String getUrl(int position) {
			String url = "";
			String server_file_address;
			server_file_address = getCoreApplication().getPreferenceConfig().getString("server_file_address", "");
			if (isGroup(position)) {
				url = server_file_address + "/file/GetGroupProFile/" + getSid(position);
			} else {
				url = server_file_address + "/file/getuserface/1/" + getSex(position) + "/" + getUserId(position);
			}

			return url;
		}

		public String getUserId(int position) {
			String userId = "";
			if (recentsList.get(position).getId() == null) {
				userId = "";
			} else {
				userId = recentsList.get(position).getId();
			}
			return userId;
		}

		public String getGroupId(int position) {
			String groupId = "";

			if (recentsList.get(position).getGroup().getNo() == null) {
				groupId = "";
			} else {
				groupId = recentsList.get(position).getGroup().getNo();
			}
			return groupId;
		}

		public String getSex(int position) {
			String sex = "";
			if (recentsList.get(position).getGender() == null) {
				sex = "";
			} else {
				sex = recentsList.get(position).getGender();
			}
			return sex;
		}

		public String getPhotoId(int position) {
			String id = "";
			if (recentsList.get(position).getAvatar() == null) {
				id = "";
			} else {
				id = recentsList.get(position).getAvatar();
			}
			return id;
		}

		public String getGroupPhotoId(int position) {
			String id = "";
			if (recentsList.get(position).getGroup().getAvatar() == null) {
				id = "";
			} else {
				id = recentsList.get(position).getGroup().getAvatar();
			}
			return id;
		}

		public boolean isGroup(int position) {
			return recentsList.get(position).isIsgroup();
		}

		/**
		 * Compares the entry id and the stored own id as integers and prefixes the larger with
		 * "G"; an empty or non-numeric id throws inside the try, which is printed, and "" is
		 * returned.
		 */
		public String getSid(int position) {
			String sid = "";
			try {
				String friendId = getUserId(position);// 朋友的字符串id
				String userId = getCoreApplication().getPreferenceConfig().getString("userid", "");
				//此处是根据两个userid（好友的id和自己userid）进行对比，确定sid的排序
				if (Integer.parseInt(friendId) < Integer.parseInt(userId)) {
					sid = "G" + userId;
				} else {
					sid = "G" + friendId;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return sid;
		}

		public String getName(int position) {
			String name = "";
			if (isGroup(position)) {
				name = recentsList.get(position).getGroup().getName();
			} else {
				name = recentsList.get(position).getName();
			}
			return name;
		}

		public boolean isOnline(int position) {
			return recentsList.get(position).isOnline();
		}

		public String isOnlineStr(int position) {
			String status = "[在线]";
			if (recentsList.get(position).isOnline()) {
				status = "[在线]";
			} else {
				status = "[离线]";
			}
			return status;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Rows are recycled: the holder is created once per inflated row and stored in its tag,
		 * then reused for later positions. Group rows hide the online label; every row loads its
		 * image from getUrl with round corners.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MyView myView = null;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.fragment_contact_recent_list_item, parent, false);
				myView = new MyView();
				myView.itemIcon = convertView.findViewById(R.id.item_image);
				myView.itemName = convertView.findViewById(R.id.item_name);
				myView.isOnline = convertView.findViewById(R.id.isonline);
				convertView.setTag(myView);
			} else {
				myView = (MyView) convertView.getTag();
			}
			myView.itemName.setText(getName(position));
			if (!isGroup(position)) {
				myView.isOnline.setVisibility(View.VISIBLE);
				myView.isOnline.setText(isOnlineStr(position));
			} else {
				myView.isOnline.setVisibility(View.GONE);
			}
			LogUtil.getLogger().d(getUrl(position));
			LogUtil.getLogger().d(getName(position));
			mImageLoader.displayImage(getUrl(position), myView.itemIcon, Options.roundOptions);
			return convertView;
		}

	}

	static class MyView {
		public ImageView itemIcon;
		public TextView itemName;
		public TextView isOnline;
	}

	/**
	 * Click positions are one past the adapter rows, hence every position - 1. Group rows open
	 * with sid "G" plus the group number; person rows with the paired sid from getSid(). Both send
	 * msgType "000".
	 */
	private void addListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (myAdapter.isGroup(position - 1)) {
					Intent intent = new Intent(getActivity(), MessageListActivity.class);
					intent.putExtra("sid", "G" + myAdapter.getGroupId(position - 1));
					intent.putExtra("msgType", "000");
					intent.putExtra("userName", myAdapter.getName(position - 1));
					intent.putExtra("isGroup", true);
					intent.putExtra("isOnline", myAdapter.isOnline(position - 1));
					startActivity(intent);

				} else {
					// Must be set before getSid() below, which builds the sid from this field.
					userId = myAdapter.getUserId(position - 1);
					Intent intent = new Intent(getActivity(), MessageListActivity.class);
					intent.putExtra("sid", getSid());
					intent.putExtra("msgType", "000");
					intent.putExtra("userId", myAdapter.getUserId(position - 1));
					intent.putExtra("userName", myAdapter.getName(position - 1));
					intent.putExtra("isGroup", false);
					intent.putExtra("isOnline", myAdapter.isOnline(position - 1));
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * Orders the two ids numerically, larger first: friend "7" and own "12" give "U12:7"; friend
	 * "9" and own "10" give "U10:9". A parse failure is printed and "" is returned.
	 */
	public String getSid() {
		String sid = "";
		try {
			System.out.println("myAdapter===" + myAdapter);

			String friendId = this.userId;// 朋友的字符串id
			String userId = getCoreApplication().getPreferenceConfig().getString("userid", "");
			//此处是根据两个userid（好友的id和自己userid）进行对比，确定sid的组合顺序
			if (Integer.parseInt(friendId) < Integer.parseInt(userId)) {
				sid = "U" + userId + ":" + friendId;
			} else {
				sid = "U" + friendId + ":" + userId;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sid;
	}
}
