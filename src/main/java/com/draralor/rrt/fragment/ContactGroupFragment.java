/*
 * Shows two read-only group lists taken from the fragment arguments. The "data" list of
 * GroupsEntity goes to the first list; the "data1" list of ContactsEntity.TchoolGroups is first
 * converted to GroupsEntity and goes to the second. Both lists use the same inner adapter, which
 * shows each group's name and a rounded icon loaded from a URL built from the group's number and
 * avatar value. Data is bound in onActivityCreated, after onCreateView has found the views.
 * Tapping a row opens MessageListActivity for that group, with the sid prefixed "G" for the first
 * list and "S" for the second.
 */
package com.draralor.rrt.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.annimon.stream.Stream;
import com.telrolin.util.bitmap.Options;
import com.telrolin.util.core.ListUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.draralor.rrt.R;
import com.draralor.rrt.activity.MessageListActivity;
import com.draralor.rrt.entity.ContactsEntity;
import com.draralor.rrt.entity.GroupsEntity;

import java.util.ArrayList;
import java.util.List;

public class ContactGroupFragment extends CommonFragment {

    private PullToRefreshListView listView;
    private PullToRefreshListView listView2;

    private MyAdapter myAdapter;
    private MyAdapter myAdapter2;

    /**
     * Shown only when the first list has no groups; the second list has no empty-state view of its
     * own.
     */
    private TextView emptyInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_group, container, false);
        listView = (PullToRefreshListView) view.findViewById(R.id.main_pull_refresh_view);
        // Pull-to-refresh is switched off for both lists, so they only display the data passed in
        // the arguments.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView2 = view.findViewById(R.id.main_pull_refresh_view2);
        listView2.setMode(PullToRefreshBase.Mode.DISABLED);
        emptyInfo = (TextView) view.findViewById(R.id.empty_info);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadData();
        addListener();
    }

    private void loadData() {
        // The unchecked casts assume the arguments carry lists under "data" and "data1", and
        // getArguments() must not be null at this point.
        List<GroupsEntity> data = (List<GroupsEntity>) getArguments().getSerializable("data");
        List<ContactsEntity.TchoolGroups> data1 = (List<ContactsEntity.TchoolGroups>) getArguments().getSerializable("data1");
        fillAdapter(data);
        fillAdapter2(data1);
    }

    private void fillAdapter2(List<ContactsEntity.TchoolGroups> data1) {
        // A null or empty input returns without touching listView2, so the list keeps whatever
        // visibility it already had.
        if (data1 != null && data1.size() > 0) {
            List<GroupsEntity> list = new ArrayList<>();
            Stream.of(data1).forEach(data -> {
                GroupsEntity group = new GroupsEntity();
                // The converted entity reuses GroupsEntity fields: the org code fills the avatar
                // slot and the numeric group id, as text, fills the number slot. These later feed
                // the icon URL and the sid.
                group.setAvatar(data.getOrgCode());
                group.setName(data.getGName());
                group.setNo(String.valueOf(data.getGId()));
                list.add(group);
            });
            if (!ListUtils.isEmpty(list)) {
                // The adapter is created once; later calls only hand it a new list, and the
                // adapter already attached to listView2 is reused.
                if (myAdapter2 != null) {
                    myAdapter2.refreshAdapter(list);
                } else {
                    myAdapter2 = new MyAdapter(getActivity(), list);
                    listView2.setAdapter(myAdapter2);
                }
                if (listView2 != null) {
                    listView2.setVisibility(View.VISIBLE);
                }
            } else {
                if (listView2 != null) {
                    listView2.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Public, so it can be called again with a new list. A null or empty list hides the list and
     * shows emptyInfo; anything else does the reverse.
     */
    public void fillAdapter(List<GroupsEntity> list) {
        if (!ListUtils.isEmpty(list)) {
            if (myAdapter != null) {
                myAdapter.refreshAdapter(list);
            } else {
                myAdapter = new MyAdapter(getActivity(), list);
                listView.setAdapter(myAdapter);
            }
            if (emptyInfo != null) {
                emptyInfo.setVisibility(View.GONE);
            }
            if (listView != null) {
                listView.setVisibility(View.VISIBLE);
            }
        } else {
            if (emptyInfo != null) {
                emptyInfo.setVisibility(View.VISIBLE);
            }
            if (listView != null) {
                listView.setVisibility(View.GONE);
            }
        }
    }

    private class MyAdapter extends BaseAdapter {
        private LayoutInflater mInflater = null;
        private final Context context;
        private List<GroupsEntity> groupsList;

        public MyAdapter(Context context, List<GroupsEntity> list) {
            this.mInflater = LayoutInflater.from(context);
            this.context = context;
            this.groupsList = list;
        }

        /**
         * Swaps the list reference without copying it and asks the list view to redraw, so the
         * caller's list becomes the adapter's data.
         */
        public void refreshAdapter(List<GroupsEntity> list) {
            this.groupsList = list;
            notifyDataSetChanged();
        }


        @Override
        public int getCount() {
            return groupsList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * The icon URL ends with the group number as a path segment and the avatar value as the r
         * query parameter. For number "12" and avatar "ab" it ends in "/12?r=ab"; a missing value
         * becomes an empty string through the getters below.
         */
        public String getUrl(int i) {
            return "https://fs1.files.example/file/GetGroupProFile/" + getGroupId(i) + "?r=" + getPhotoId(i);
        }

        public String getGroupId(int i) {
            // A null field maps to an empty string, so the URL, the sid and the title never
            // contain the text "null".
            if (groupsList.get(i).getNo() == null) {
                return "";
            }
            return groupsList.get(i).getNo();
        }

        public String getPhotoId(int i) {
            if (groupsList.get(i).getAvatar() == null) {
                return "";
            }
            return groupsList.get(i).getAvatar();
        }

        public String getGroupName(int i) {
            if (groupsList.get(i).getName() == null) {
                return "";
            }
            return groupsList.get(i).getName();
        }

        @Override
        public View getView(final int i, View view, final ViewGroup parent) {
            //主要是为了优化获取view的效率
            MyView myView = null;
            // View-holder pattern: a row is inflated and its child views are looked up only when
            // no recycled view is offered. A recycled row already carries its MyView in the tag.
            if (view == null) {
                view = mInflater.inflate(R.layout.fragment_contact_recent_list_item,
                        parent, false);
                myView = new MyView();
                myView.itemIcon = (ImageView) view.findViewById(R.id.item_image);
                myView.itemName = (TextView) view
                        .findViewById(R.id.item_name);
                view.setTag(myView);
            } else {
                myView = (MyView) view.getTag();
            }
            myView.itemName.setText(getGroupName(i));
            // Uses the inherited image loader with the rounded display options, and applies them
            // on every bind, including recycled rows.
            mImageLoader.displayImage(getUrl(i), myView.itemIcon, Options.roundOptions);
            return view;
        }

    }

    /**
     * Static holder for the two child views of a row, stored in the row's tag.
     */
    static class MyView {
        public ImageView itemIcon;
        public TextView itemName;
    }

    private void addListener() {
        listView.setOnItemClickListener((AdapterView<?> adapterView, View view, int i, long l) -> {
            Intent intent = new Intent(getActivity(),
                    MessageListActivity.class);
            // The click position is reduced by one before the adapter is indexed, so list position
            // 1 opens adapter item 0. The sid is the group number prefixed with "G"; msgType and
            // isGroup are fixed values.
            intent.putExtra("sid", "G" + myAdapter.getGroupId(i - 1));
            intent.putExtra("msgType", "000");
            intent.putExtra("userName", myAdapter.getGroupName(i - 1));
            intent.putExtra("isGroup", true);
            startActivity(intent);
        });
        listView2.setOnItemClickListener((AdapterView<?> adapterView, View view, int i, long l) -> {
                    Intent intent = new Intent(getActivity(),
                            MessageListActivity.class);
                    // Same as the first list, but it reads myAdapter2 and uses the "S" prefix, so
                    // a group with id 7 from this list opens with sid "S7".
                    intent.putExtra("sid", "S" + myAdapter2.getGroupId(i - 1));
                    intent.putExtra("msgType", "000");
                    intent.putExtra("userName", myAdapter2.getGroupName(i - 1));
                    intent.putExtra("isGroup", true);
                    startActivity(intent);
                }
        );

    }
}
