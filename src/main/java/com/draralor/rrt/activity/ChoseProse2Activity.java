/*
 * Lets the user pick message recipients from class contact groups and returns the chosen ids and
 * names to the caller. Both selections are kept as comma-terminated strings, seeded from the
 * launching intent and updated as the user clicks. The contacts are fetched as a JSON array,
 * turned into groups of members and shown in an expandable list through MyChild2Adapter. A single
 * child click is handled by the list listener. A whole-group toggle arrives from the adapter as
 * message 1009 on the handler passed to it. After each change the id string is copied into the
 * static MyChild2Adapter.receiverIds field, which the adapter shares, and the confirm button
 * returns both strings as result extras.
 */
package com.draralor.rrt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.telrolin.util.core.ListUtils;
import com.telrolin.widget.CheckButton;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.draralor.rrt.R;
import com.draralor.rrt.adapter.MyChild2Adapter;
import com.draralor.rrt.entity.ChildEntity;
import com.draralor.rrt.entity.ChildItemEntity;
import com.draralor.rrt.entity.ParentEntity;
import com.draralor.rrt.http.MyHttpClient;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

public class ChoseProse2Activity extends CommonActivity implements Handler.Callback{
	private TextView title,go;
	private ImageButton back;
	private ExpandableListView listView;
    private MyChild2Adapter adapter;
    /**
     * Comma-terminated lists such as "5,7,", where every entry, the last included, ends with a
     * comma so containsEntry and removeEntry can match whole entries. Ids and names are added and
     * removed together but matched separately.
     */
    private List<ChildItemEntity> checkItem;
    private String receiverIds, receiverNames;
	private Handler handler;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		receiverIds = getIntent().getStringExtra("receiver_id");

		// A null extra becomes an empty list, and a non-empty one gains a trailing comma, so "5,7"
		// becomes "5,7," and later appends stay well formed; an empty extra stays empty instead of
		// becoming ",".
		if (receiverIds == null){
			receiverIds = "";
		} else {
			if (!"".equals(receiverIds)){
				receiverIds = receiverIds + ",";
			}
		}

		receiverNames = getIntent().getStringExtra("receiver_name");
		if (receiverNames == null){
			receiverNames = "";
		} else {
			if (!"".equals(receiverNames)){
				receiverNames = receiverNames + ",";
			}
		}

		setContentView(R.layout.activity_chose_person);
		
		listView = (ExpandableListView) findViewById(R.id.expand_list_view_1);

		initView();
		addListener();

		getData(false);
		// Built with this activity as its callback, so messages the adapter sends through it reach
		// handleMessage.
		handler = new Handler(ChoseProse2Activity.this);
		
	}
	
	private void initView()
	{
		title = (TextView) findViewById(R.id.title);
		title.setText("选择接收人");
		back = (ImageButton) findViewById(R.id.back);
		go = (TextView) findViewById(R.id.go);
		go.setText("确定");
	}
	private void addListener()
	{
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		
		
		go.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Both lists go back through setResult with their trailing comma, and btn_ok is
				// set to true only on this path; the back button finishes without setting a
				// result.
				Intent intent = new Intent(ChoseProse2Activity.this, SendNoticeActivity.class);
				intent.putExtra("student_id", receiverIds);
				intent.putExtra("student_name", receiverNames);
				intent.putExtra("btn_ok",true);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	private void fillView(JSONArray jsonArray) {
		// parents is replaced on each successful load, and the click and message handlers index
		// into it by group position, so its order must match the adapter's groups.
		parents = getContacts(jsonArray);
		fillAdapter();
	}
	List<ChildEntity> parents;
	/**
	 * Progress is shown whatever needShow says. On success the body is turned into a String, CR
	 * and LF are stripped, and it is parsed as a JSON array. On failure only the progress
	 * indicator is hidden, so any list already shown stays.
	 */
	private void getData(boolean needShow) {
		showProgress();
		MyHttpClient.get(ChoseProse2Activity.this,"https://mc.school.example/contact/teachinclass", new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Headers headers, byte[] responseBody) {
				hideProgress();
				fillView(JSON.parseArray(new String(responseBody).replaceAll("\n", "").replaceAll("\r", "")));
			}

			@Override
			public void onFailure(int statusCode, Headers headers, byte[] responseBody, Throwable error) {
				hideProgress();

			}
		});

	}
	/**
	 * Builds one ChildEntity per array element, named by its cname and holding one ChildItemEntity
	 * per cmate element. A null or empty array yields an empty list. An element with a missing or
	 * empty cmate still produces a group, but setChildNames is not called for it.
	 */
	private List<ChildEntity> getContacts(JSONArray jsonArray){
		List<ChildEntity> childEntities = new ArrayList<ChildEntity>();
		if (jsonArray!= null && jsonArray.size()>0) {
			int size=jsonArray.size();

			for (int i = 0; i < size; i++) {
				ChildEntity childEntity=new ChildEntity();
				ParentEntity parentEntity =new ParentEntity();
				JSONObject jo = jsonArray.getJSONObject(i);
				parentEntity.setGroupName(jo.getString("cname"));

				childEntity.setGroupName(jo.getString("cname"));
				JSONArray ja = jo.getJSONArray("cmate");
				if (ja!=null && ja.size()>0) {
					ArrayList<ChildItemEntity> childItemEntities = new ArrayList<ChildItemEntity>();
					int len = ja.size();

					for (int j = 0; j < len; j++) {
						ChildItemEntity cmateEntity = new ChildItemEntity();
						cmateEntity.setName(ja.getJSONObject(j).getString("name"));
						cmateEntity.setAvatar(ja.getJSONObject(j).getString("avatar"));
						cmateEntity.setGender(ja.getJSONObject(j).getString("gender"));
						cmateEntity.setId(ja.getJSONObject(j).getString("id"));
						cmateEntity.setOnline(ja.getJSONObject(j).getBoolean("online"));
						cmateEntity.setRname(ja.getJSONObject(j).getString("rname"));
						childItemEntities.add(cmateEntity);
					}
					childEntity.setChildNames(childItemEntities);
				}

				childEntities.add(childEntity);
			}
		}
		return childEntities;
	}

	/**
	 * On the first load the adapter is created, and later loads refresh it. The listeners are
	 * registered again on each call and read the parents field, so they see the latest data. An
	 * empty result hides the list.
	 */
	public void fillAdapter(){
		checkItem=new ArrayList<ChildItemEntity>();
		if(!ListUtils.isEmpty(parents)){

			if (adapter!=null) {
				adapter.refreshAdapter(parents);
			}
			else {
				adapter =new MyChild2Adapter(this, parents, receiverIds, receiverNames, handler);
				listView.setAdapter(adapter);
			}

			listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
				@Override
				public boolean onChildClick(ExpandableListView parent, View v, int parentPosition, int childPosition,
                                            long id) {
					CheckButton checkBox = (CheckButton) v.findViewById(R.id.check_image);
					// An unchecked row becomes checked and its id and name are appended; a checked
					// row becomes unchecked and both are removed. The static adapter copy is
					// updated in both branches so the adapter reads the same selection.
					if(!checkBox.isChecked()){
						v.findViewById(R.id.check_image).setBackgroundResource(R.drawable.icon_06);
						checkBox.setIsChecked(true);
						receiverIds = receiverIds + parents.get(parentPosition).getChildNames().get(childPosition).getId() + ",";
						receiverNames = receiverNames + parents.get(parentPosition).getChildNames().get(childPosition).getName() + ",";
						MyChild2Adapter.receiverIds = receiverIds;
					}
					else {
						v.findViewById(R.id.check_image).setBackgroundResource(R.drawable.icon_07);
						checkBox.setIsChecked(false);
						receiverIds = removeEntry(receiverIds, parents.get(parentPosition).getChildNames().get(childPosition).getId());
						receiverNames = removeEntry(receiverNames, parents.get(parentPosition).getChildNames().get(childPosition).getName());
						MyChild2Adapter.receiverIds = receiverIds;
					}

					// the group is checked only when every child of it is selected
					ArrayList<ChildItemEntity> list = parents.get(parentPosition).getChildNames();
					// isCheckAll starts true and any missing child clears it. For example,
					// children 3 and 4 with receiverIds "3,4,9," leave it true, while "3,9,"
					// clears it.
					boolean isCheckAll = true;
					for (int i=0;i < list.size(); i ++){
						if (!containsEntry(receiverIds, list.get(i).getId())){
							isCheckAll = false;
						}
					}
					if (isCheckAll){
						CheckButton groupCheckBox = adapter.parntCb.get(parentPosition).check_image;
						groupCheckBox.setBackgroundResource(R.drawable.icon_06);
						groupCheckBox.setIsChecked(true);
					}
					else {
						CheckButton groupCheckBox = adapter.parntCb.get(parentPosition).check_image;
						groupCheckBox.setBackgroundResource(R.drawable.icon_07);
						groupCheckBox.setIsChecked(false);
					}
					// Returning false leaves the click unconsumed, so ExpandableListView's default
					// child-click handling still runs.
					return false;
					
				}
			});

			listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
				@Override
				public void onGroupExpand(int groupPosition) {
					// Collapsing every other group keeps at most one group expanded.
					for (int i=0;i<parents.size();i++){
						if (i!=groupPosition){
							listView.collapseGroup(i);
							
							MyChild2Adapter.receiverIds=receiverIds;
						}
					}
				}
			});
			listView.setVisibility(View.VISIBLE);
		}
		else {
			listView.setVisibility(View.GONE);
		}
	}


	/**
	 * Message 1009 carries groupPosition in its data and toggles that whole group. The adapter's
	 * parntChecked flag for the group decides the direction. Other message codes fall through
	 * untouched, and returning false leaves the message unconsumed.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		Bundle bundle = msg.getData();
		if (msg.what == 1009){
			int pos  = bundle.getInt("groupPosition");
			boolean isContainAll = adapter.parntCb.get(pos).parntChecked;
			if (isContainAll){
				adapter.parntCb.get(pos).check_image.setBackgroundResource(R.drawable.icon_07);
				adapter.parntCb.get(pos).check_image.setIsChecked(false);
				adapter.parntCb.get(pos).parntChecked = false;
				// changedIds collects only the ids changed here, so only those child rows below have
				// their check image updated.
				String changedIds = "";
				ArrayList<ChildItemEntity> list = parents.get(pos).getChildNames();
				for (int i=0;i<list.size();i++){
					// Only ids currently present are removed, so changedIds lists exactly the
					// children this toggle unchecked.
					if (containsEntry(receiverIds, list.get(i).getId())){
						receiverIds = removeEntry(receiverIds, list.get(i).getId());
						receiverNames = removeEntry(receiverNames, list.get(i).getName());
						changedIds = changedIds + list.get(i).getId() + ",";
					}
				}
				MyChild2Adapter.receiverIds = receiverIds;
				// The holder list for the group may be null or empty; in that case only the
				// strings change and no row image is updated.
				List<MyChild2Adapter.ChildHolder> childHolders = adapter.childCb.get(pos);
				if (childHolders != null && childHolders.size() > 0){
					for (int j = 0; j< childHolders.size(); j++){
						if (containsEntry(changedIds, childHolders.get(j).id_2)){
							childHolders.get(j).checkBox.setBackgroundResource(R.drawable.icon_07);
							childHolders.get(j).checkBox.setIsChecked(false);
						}
					}
				}
				
			}
			else {
				adapter.parntCb.get(pos).check_image.setBackgroundResource(R.drawable.icon_06);
				adapter.parntCb.get(pos).check_image.setIsChecked(true);
				adapter.parntCb.get(pos).parntChecked = true;
				ArrayList<ChildItemEntity> list = parents.get(pos).getChildNames();
				String changedIds = "";
				for (int i = 0; i< list.size(); i++){
					// Ids already present are skipped, so checking a group never adds a duplicate
					// entry.
					if (!containsEntry(receiverIds, list.get(i).getId())){
						receiverIds = receiverIds + list.get(i).getId() + ",";
						receiverNames = receiverNames + list.get(i).getName() + ",";
						changedIds = changedIds + list.get(i).getId() + ",";
					}
				}
				MyChild2Adapter.receiverIds = receiverIds;
				List<MyChild2Adapter.ChildHolder> childHolders = adapter.childCb.get(pos);
				if (childHolders != null && childHolders.size() > 0){
					for (int j = 0; j < childHolders.size(); j++){
						if (containsEntry(changedIds, childHolders.get(j).id_2)){
							childHolders.get(j).checkBox.setBackgroundResource(R.drawable.icon_06);
							childHolders.get(j).checkBox.setIsChecked(true);
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * The leading comma lets the first entry match like the rest. With "12,34,", entry "34" finds
	 * ",34," but "4" does not find ",4,". An empty list contains nothing.
	 */
	private static boolean containsEntry(String list, String entry) {
		return ("," + list).contains("," + entry + ",");
	}

	/**
	 * Replaces ",id," with "," and drops the added leading comma. For example, removing "12" from
	 * "12,34," gives ",34," and then "34,". String.replace removes every occurrence, so duplicates
	 * all go, and an absent entry leaves the list unchanged.
	 */
	private static String removeEntry(String list, String entry) {
		return ("," + list).replace("," + entry + ",", ",").substring(1);
	}
}
