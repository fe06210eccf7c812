/*
 * Shows the same two group sources as one expandable list with two headers. The first header holds
 * the "data" argument list; the second holds the "data1" list, converted to GroupsEntity and
 * marked with group type "1". Both child lists are kept in fields and in a map keyed by the header
 * titles, and ContactGroupAdapter receives that map together with the title array. A child click
 * opens MessageListActivity for the chosen group, using the list that matches the clicked header.
 * The view binding is released in onDestroyView.
 */
package com.draralor.rrt.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.annimon.stream.Stream;
import com.draralor.rrt.activity.MessageListActivity;
import com.draralor.rrt.adapter.ContactGroupAdapter;
import com.draralor.rrt.databinding.FragmentContactGroupNewBinding;
import com.draralor.rrt.entity.ContactsEntity;
import com.draralor.rrt.entity.GroupsEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactGroupFragmentNew extends CommonFragment {

    private List<GroupsEntity> childrenList1;
    private List<GroupsEntity> childrenList2;
    /**
     * Keyed by the entries of parentList, so the header text and its data share the same strings.
     */
    private final Map<String, List<GroupsEntity>> dataset = new HashMap<>();
    private final String[] parentList = {"群组", "自定义群组"};
    private ContactGroupAdapter myAdapter;

    private FragmentContactGroupNewBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentContactGroupNewBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadData();
        addListener();
    }

    private void loadData() {
        childrenList1 = (List<GroupsEntity>) getArguments().getSerializable("data");
        List<ContactsEntity.TchoolGroups> data1 = (List<ContactsEntity.TchoolGroups>) getArguments().getSerializable("data1");

        childrenList2 = new ArrayList<>();
        Stream.of(data1).forEach(data -> {
            GroupsEntity group = new GroupsEntity();
            group.setAvatar(data.getOrgCode());
            group.setName(data.getGName());
            group.setNo(String.valueOf(data.getGId()));
            // 　自定义群组
            group.setGrouptype("1");
            childrenList2.add(group);
        });

        // The same list objects are stored in the fields and in the map, so the click handler and
        // the adapter read identical data.
        dataset.put(parentList[0], childrenList1);
        dataset.put(parentList[1], childrenList2);

        myAdapter = new ContactGroupAdapter(getContext(), dataset, parentList);
        binding.expandablelistview1.setAdapter(myAdapter);


    }


    private void addListener() {
        binding.expandablelistview1.setOnChildClickListener((parent, view, groupPosition, childPosition, id) -> {
            // Group position 0 is the first header, so its children come from childrenList1 with a
            // "G" sid prefix. Any other header reads childrenList2 with an "S" prefix.
            // childPosition indexes the child list directly, with no offset.
            if (groupPosition == 0) {
                Intent intent = new Intent(getActivity(),
                        MessageListActivity.class);
                intent.putExtra("sid", "G" + childrenList1.get(childPosition).getNo());
                intent.putExtra("msgType", "000");
                intent.putExtra("userName", childrenList1.get(childPosition).getName());
                intent.putExtra("isGroup", true);
                startActivity(intent);
            }
            else {
                Intent intent = new Intent(getActivity(),
                        MessageListActivity.class);
                intent.putExtra("sid", "S" + childrenList2.get(childPosition).getNo());
                intent.putExtra("msgType", "000");
                intent.putExtra("userName", childrenList2.get(childPosition).getName());
                intent.putExtra("isGroup", true);
                startActivity(intent);
            }
            // Returning true marks the click as handled by this listener.
            return true;
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the fragment does not hold the destroyed view hierarchy between onDestroyView
        // and a later onCreateView.
        binding = null;
    }
}
