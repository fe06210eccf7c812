/*
 * Lets the user pick recipients from recently contacted classes and returns the chosen ids and
 * names to the caller. A contacts object is loaded and its classes and childs lists become
 * expandable groups, each holding one sub-group of members. These groups go to MyCheckBoxAdapter
 * together with the preselected comma-terminated strings. The adapter tracks the selection, and
 * this activity copies the adapter's receiverIds and receiverNames back after each child click, so
 * the confirm button returns those copies.
 */
package com.draralor.rrt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson2.JSON;
import com.telrolin.util.core.ListUtils;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.draralor.rrt.R;
import com.draralor.rrt.adapter.MyCheckBoxAdapter;
import com.draralor.rrt.entity.ChildEntity;
import com.draralor.rrt.entity.ChildItemEntity;
import com.draralor.rrt.entity.ContactsEntity;
import com.draralor.rrt.entity.ParentEntity;
import com.draralor.rrt.http.MyHttpClient;
import com.draralor.rrt.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

import org.json.JSONObject;

/**
 * 选择班级
 *
 */
public class ChoseProseActivity extends CommonActivity{
	
	private TextView title,go;
	private ImageButton back;
	private ExpandableListView listView;
    private MyCheckBoxAdapter adapter;
    private List<ChildItemEntity> checkItem;
    /**
     * Comma-terminated lists such as "5,7,", seeded from the intent and replaced by the adapter's
     * values after each child click.
     */
    private String receiverIds, receiverNames;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		receiverIds = getIntent().getStringExtra("receiver_id");
		
		// A null extra becomes an empty list, and a non-empty one gains a trailing comma, so "5,7"
		// becomes "5,7,", the format the adapter is given.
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
		
	}
	
	private void initView()
	{
		title = (TextView) findViewById(R.id.title);
		title.setText("选择班级");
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
				// Returns the last copied strings with their trailing comma; no btn_ok extra is
				// set on this path.
				Intent intent = new Intent(ChoseProseActivity.this, SendNoticeActivity.class);
				intent.putExtra("student_id", receiverIds);
				intent.putExtra("student_name", receiverNames);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}
	private void fillView(ContactsEntity contacts) {

		fillAdapter(getContacts(contacts));
	}

	/**
	 * needShow gates only showProgress, while hideProgress runs on both success and failure. The
	 * response is serialized again and bound to ContactsEntity. Any exception while parsing or
	 * building the list is printed, and the list keeps its previous state.
	 */
	private void getData(boolean needShow) {
		if (needShow)
			showProgress();
		MyHttpClient.get(ChoseProseActivity.this,"https://mc.school.example/Contact/Recent", new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Headers headers, JSONObject response) {
				super.onSuccess(statusCode, headers, response);
				hideProgress();
				try {
					LogUtil.getLogger().d(response);
					ContactsEntity contacts = JSON.parseObject(response.toString(), ContactsEntity.class);
					fillView(contacts);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Headers headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				hideProgress();
			}
		});

	}
	/**
	 * Classes come first and childs after them, each entry becoming a ParentEntity named by its
	 * cname. An entry with members gets exactly one ChildEntity named cname + "同学" holding all of
	 * them. An entry without members is still added, but setChilds is not called for it. When both
	 * source lists are empty the result is empty, and fillAdapter then hides the list.
	 */
	private List<ParentEntity> getContacts(ContactsEntity contacts){
		List<ParentEntity> groups=new ArrayList<ParentEntity>();
		if (!ListUtils.isEmpty(contacts.getClasses())) {
			int size=contacts.getClasses().size();

			for (int i = 0; i < size; i++) {
				ParentEntity parentEntity = new ParentEntity();
				parentEntity.setGroupName(contacts.getClasses().get(i).getCname());
				ArrayList<ChildEntity> childList=new ArrayList<ChildEntity>();
				if (!ListUtils.isEmpty(contacts.getClasses().get(i).getCmate())) {
					ChildEntity childEntity=new ChildEntity();
					childEntity.setGroupName(contacts.getClasses().get(i).getCname() + "同学");
					ArrayList<ChildItemEntity> childItemEntities = new ArrayList<ChildItemEntity>();
					int len = contacts.getClasses().get(i).getCmate().size();

					for (int j = 0; j < len; j++) {
						ChildItemEntity cmateEntity = new ChildItemEntity();
						ContactsEntity.ClassesEntity.CmateEntity ce = contacts.getClasses().get(i).getCmate().get(j);
						cmateEntity.setName(ce.getName());
						cmateEntity.setAvatar(ce.getAvatar());
						cmateEntity.setGender(ce.getGender());
						cmateEntity.setId(ce.getId());
						cmateEntity.setOnline(ce.isOnline());
						cmateEntity.setRname(ce.getRname());
						childItemEntities.add(cmateEntity);
					}
					childEntity.setChildNames(childItemEntities);
					childList.add(childEntity);
					parentEntity.setChilds(childList);
				}
				groups.add(parentEntity);
			}
		}

		if (!ListUtils.isEmpty(contacts.getChilds())) {
			int size=contacts.getChilds().size();

			for (int i = 0; i < size; i++) {
				ParentEntity parentEntity = new ParentEntity();
				parentEntity.setGroupName(contacts.getChilds().get(i).getCname());
				ArrayList<ChildEntity> childList=new ArrayList<ChildEntity>();
				if (!ListUtils.isEmpty(contacts.getChilds().get(i).getCmate())) {
					ChildEntity childEntity=new ChildEntity();
					childEntity.setGroupName(contacts.getChilds().get(i).getCname() + "同学");
					ArrayList<ChildItemEntity> childItemEntities = new ArrayList<ChildItemEntity>();
					int len = contacts.getChilds().get(i).getCmate().size();

					for (int j = 0; j < len; j++) {
						ChildItemEntity cmateEntity = new ChildItemEntity();
						ContactsEntity.ChildsEntity.CmateEntity ce = contacts.getChilds().get(i).getCmate().get(j);
						cmateEntity.setName(ce.getName());
						cmateEntity.setAvatar(ce.getAvatar());
						cmateEntity.setGender(ce.getGender());
						cmateEntity.setId(ce.getId());
						cmateEntity.setOnline(ce.isOnline());
						cmateEntity.setRname(ce.getRname());
						childItemEntities.add(cmateEntity);
					}
					childEntity.setChildNames(childItemEntities);
					childList.add(childEntity);
					parentEntity.setChilds(childList);
				}
				groups.add(parentEntity);
			}
		}
		return groups;
	}

	/**
	 * parents is final so the expand listener can capture it. The adapter is created once and
	 * refreshed on later loads, while both listeners are registered again on every call.
	 */
	public void fillAdapter(final List<ParentEntity> parents){
		checkItem=new ArrayList<ChildItemEntity>();
		if(!ListUtils.isEmpty(parents)){

			if (adapter!=null) {
				adapter.refreshAdapter(parents);
			}
			else {
				adapter =new MyCheckBoxAdapter(this, parents, receiverIds, receiverNames);
				listView.setAdapter(adapter);
			}
			adapter.setOnChildTreeViewClickListener(new MyCheckBoxAdapter.OnChildTreeViewClickListener() {
				@Override
				public void onClickPosition(int parentPosition, int childPosition, int itemPosition) {
					try {
						// The adapter owns the selection, so copying its strings after each click
						// keeps the values the confirm button returns up to date.
						receiverIds = adapter.receiverIds;
						receiverNames = adapter.receiverNames;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
				@Override
				public void onGroupExpand(int groupPosition) {
					// Collapsing every other group keeps at most one group expanded.
					for (int i=0;i<parents.size();i++){
						if (i!=groupPosition){
							listView.collapseGroup(i);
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

}
