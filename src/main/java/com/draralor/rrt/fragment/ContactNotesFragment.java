/*
 * Shows a tree of parents, their children and each child's named items from the "data" argument,
 * and keeps each item's online flag in step with broadcasts. loadData builds fIdInfo, a flat index
 * from each item id to its path in the tree, then binds the tree to ParentAdapter. The receiver is
 * registered in onActivityCreated and unregistered in onDestroy. It finds the changed item through
 * the index, updates the entity in place, and forwards the change to the Handler set up with the
 * hosting HomePageActivity in onAttach.
 */
package com.draralor.rrt.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.core.content.ContextCompat;

import com.telrolin.util.core.ListUtils;
import com.draralor.rrt.R;
import com.draralor.rrt.activity.ContactDetailActivity;
import com.draralor.rrt.activity.HomePageActivity;
import com.draralor.rrt.activity.UserInfoActivity;
import com.draralor.rrt.adapter.ParentAdapter;
import com.draralor.rrt.entity.ChildEntity;
import com.draralor.rrt.entity.ChildItemEntity;
import com.draralor.rrt.entity.ParentEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Contact tree. The list view, adapter, parents and fIdInfo are static, so they are shared across
 * instances; the list view and adapter are cleared when the fragment's view is destroyed.
 */
public class ContactNotesFragment extends CommonFragment {

    public static ExpandableListView listView;
    public static ParentAdapter adapter;
    public static ArrayList<ParentEntity> parents;
    /**
     * Each entry holds "uid", the item id, and "position", a comma-joined path such as "1,0,3",
     * meaning parents[1], its child 0, item 3.
     */
    public static List<Map<String, Object>> fIdInfo = new ArrayList<Map<String, Object>>();

    HomePageActivity homePageActivity;

    Handler handler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_notes, container, false);
        listView = (ExpandableListView) view.findViewById(R.id.expand_list_view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadData();
        // Registered as not exported, so other apps cannot deliver the "send_online_stata" action
        // to this receiver.
        ContextCompat.registerReceiver(getActivity(), onlineStateReceiver, new IntentFilter("send_online_stata"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }


    private void loadData() {
        parents = (ArrayList<ParentEntity>) getArguments().getSerializable("data");
        // Cleared first because the list is static and would otherwise keep entries from an
        // earlier instance or an earlier call.
        fIdInfo.clear();
        for (int i = 0; i < parents.size(); i++) {
            ArrayList<ChildEntity> childArray = parents.get(i).getChilds();
            for (int j = 0; j < childArray.size(); j++) {
                ArrayList<ChildItemEntity> childNameArray = childArray.get(j).getChildNames();
                for (int p = 0; p < childNameArray.size(); p++) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("uid",childNameArray.get(p).getId());
                    map.put("position",i+","+j+","+p);
                    fIdInfo.add(map);
                }
            }
        }
        fillAdapter();

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        homePageActivity = (HomePageActivity) activity;
        // The Handler takes the activity as its callback, so the host must be a HomePageActivity;
        // any other host makes the cast above throw.
        handler = new Handler(homePageActivity);
        homePageActivity.setHandler(handler);
    }


    public void fillAdapter() {
        if (!ListUtils.isEmpty(parents)) {
            adapter = new ParentAdapter(getActivity(), parents);
            listView.setAdapter(adapter);
            // A tapped item is looked up by its three indices. The logged-in user (the "userid"
            // preference) opens UserInfoActivity, and anyone else opens ContactDetailActivity with
            // FLAG_ACTIVITY_CLEAR_TOP. Any failure in the lookup or start is printed and ignored.
            adapter.setOnChildTreeViewClickListener((int groupPosition, int childPosition, int childIndex) -> {
                try {
                    String uid = parents.get(groupPosition).getChilds()
                            .get(childPosition).getChildNames().get(childIndex).getId();
                    if (getCoreApplication().getPreferenceConfig().getString("userid", "")
                            .equals(uid)) {
                        startActivity(new Intent(getActivity(),
                                UserInfoActivity.class));

                    } else {
                        Intent intent = new Intent(getActivity(),
                                ContactDetailActivity.class);
                        intent.putExtra("userId", uid);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {//重写ExpandableListView的OnGroupExpandListener事件，当选项组数据被展开式触发
                @Override
                public void onGroupExpand(int groupPosition) {
                    // Keeps at most one group open: expanding a group collapses every other
                    // top-level group.
                    for (int i = 0; i < parents.size(); i++) {
                        if (i != groupPosition) {
                            listView.collapseGroup(i);//把其他同级的父节点收缩起来
                        }
                    }
                }
            });
            listView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.GONE);
        }
    }

    public ParentAdapter getAdapter() {
        return adapter;
    }

    public class GetOnlineStata extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the first map of "onlineinfo" is read. Its "uid" is compared as a string with
            // each index entry, and its "ct" value is parsed as a boolean, so "true" in any letter
            // case means online and anything else means offline.
            List<HashMap> list = (List<HashMap>) intent.getSerializableExtra("onlineinfo");
            Boolean matched = false;
            int position = 0;
            boolean online =  false;
            if (fIdInfo != null && fIdInfo.size() > 0){
                for (int i = 0;i< fIdInfo.size() ;i++){
                    // The loop does not stop at a match, so when ids repeat, the last matching
                    // entry wins.
                    if (String.valueOf(fIdInfo.get(i).get("uid")).equals(String.valueOf(list.get(0).get("uid")))){
                        position = i;
                        matched = true;
                        online = Boolean.valueOf(list.get(0).get("ct").toString());
                    }
                }
            }
            if (matched){
                // The stored path is split back into three indices; for example, "1,0,3" updates
                // item 3 of child 0 of parents[1].
                String[] arr = fIdInfo.get(position).get("position").toString().split(",");
                parents.get(Integer.valueOf(arr[0])).getChilds().get(Integer.valueOf(arr[1]))
                        .getChildNames().get(Integer.valueOf(arr[2])).setOnline(online);
                Message message = new Message();
                Bundle bundle = new Bundle();
                //往Bundle中存放数据
                bundle.putString("uid", String.valueOf(list.get(0).get("uid")));
                bundle.putString("ol", String.valueOf(online));
                message.setData(bundle);
                // The uid and the new state, as text, go to the HomePageActivity handler with what
                // set to 1008.
                message.what = 1008;
                handler.sendMessage(message);
            }
        }
    }
    /**
     * onDestory unregisterReceiver
     */
    private final GetOnlineStata onlineStateReceiver = new GetOnlineStata();

    @Override
    public void onDestroyView() {
        // Only the view and adapter are dropped here; parents and fIdInfo stay set.
        listView = null;
        adapter = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered, as when onActivityCreated never ran, and that case is ignored.
            getActivity().unregisterReceiver(onlineStateReceiver);
        }catch (IllegalArgumentException e){
        }
        super.onDestroy();
    }
}
