/*
 * Shows a two-level tree of receivers to pick from. Each top-level group is a plain row, and each
 * of its children is drawn as its own nested ExpandableListView, driven by a MyChildAdapter.
 * Tapping a leaf in a nested list toggles its check icon and adds or removes the leaf's id and
 * name in receiverIds and receiverNames. These comma-terminated strings hold the running selection
 * across all nested lists. Each nested list changes its height when it expands or collapses so the
 * outer list makes room for it, and an optional listener is told about every leaf tap.
 */
package com.draralor.rrt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.telrolin.widget.CheckButton;
import com.draralor.rrt.R;
import com.draralor.rrt.entity.ChildEntity;
import com.draralor.rrt.entity.ChildItemEntity;
import com.draralor.rrt.entity.ParentEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCheckBoxAdapter extends BaseExpandableListAdapter {

    private final Context mContext;
    private List<ParentEntity> mParents;
    /**
     * receiverIds and receiverNames seed the selection, and only the ids are handed on to each
     * MyChildAdapter. Both strings grow by entries that each end in a comma, such as "12,34,".
     */
    public MyCheckBoxAdapter(Context mContext, List<ParentEntity> mParents, String receiverIds,String receiverNames) {
        this.mContext = mContext;
        this.mParents = mParents;
        this.receiverIds=receiverIds;
        this.receiverNames=receiverNames;
    }

    /**
     * Swaps the group list and redraws; the selection strings keep their current contents.
     */
    public void refreshAdapter(List<ParentEntity> mTreeNodes) {

        mParents = mTreeNodes;
        notifyDataSetChanged();
    }

    /**
     * Public and rewritten by every leaf tap, so reading them gives the current selection.
     */
    public String receiverIds;
    public String receiverNames;
    @Override
    public ChildEntity getChild(int groupPosition, int childPosition) {
        return mParents.get(groupPosition).getChilds().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Positions serve as ids; hasStableIds reports false to match.
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose child list is null counts as having no children instead of throwing.
        if (mParents.get(groupPosition).getChilds() == null)
            return 0;
        return mParents.get(groupPosition).getChilds().size();
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // No convertView reuse. Every call builds a new nested list and a new MyChildAdapter
        // holding just this one child, so the child becomes the single group of its own nested
        // list.
        ExpandableListView expandableListView = getExpandableListView();
        ArrayList<ChildEntity> list = new ArrayList<ChildEntity>();
       ChildEntity childEntity = getChild(groupPosition,childPosition);
        list.add(childEntity);
        MyChildAdapter myChildAdapter = new MyChildAdapter(mContext, list, receiverIds);
        expandableListView.setAdapter(myChildAdapter);
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            final Map<String, Integer> _tempMap = new HashMap<String, Integer>();

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, final int nestedGroupPosition, final int childIndex,
                                        long id) {
                // The leaf's checked state is read from the CheckButton inside the tapped row
                // view.
                final CheckButton checkButton = (CheckButton) v.findViewById(R.id.check_image);
                if (!checkButton.isChecked()) {
                    v.findViewById(R.id.check_image).setBackgroundResource(R.drawable.icon_06);
                    checkButton.setIsChecked(true);
                    // Checking appends the id with a trailing comma, so "12," becomes "12,34,"
                    // when 34 is picked. The name string grows in the same way.
                    receiverIds += childEntity.getChildNames().get(childIndex).getId() + ",";
                    receiverNames += childEntity.getChildNames().get(childIndex).getName() + ",";
                } else {
                    v.findViewById(R.id.check_image).setBackgroundResource(R.drawable.icon_07);
                    // For ids "12,34," with 34 unchecked, ",12,34," becomes ",12," and
                    // substring(1) leaves "12,". The leading comma lets the first entry match like
                    // the others.
                    checkButton.setIsChecked(false);
                    // The id is removed only as a whole entry, matched literally between commas,
                    // while replace below removes the name literally wherever it occurs.
                    receiverIds = ("," + receiverIds).replace("," + childEntity.getChildNames().get(childIndex).getId() + ",", ",").substring(1);
                    receiverNames = receiverNames.replace(childEntity.getChildNames().get(childIndex).getName() + ",", "");
                }
                if (mTreeViewClickListener != null) {
                    // Reports the outer group and child positions captured at bind time, plus the
                    // leaf's index within the nested list.
                    mTreeViewClickListener.onClickPosition(groupPosition, childPosition,childIndex);
                }
                // Returning false leaves the click unconsumed, so the nested list's default
                // child-click handling still runs.
                return false;
            }
        });

        /*给expandableListView设置监听，当某一个group被打开，包含此group的expandableListView的高度为此group里所有ChildTreeView相加的总高度，重新绘制界面*/
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                // The height is one row per leaf plus one for the nested group header. For
                // example, 3 leaves and a 40px row give 160px.
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, (childEntity.getChildNames().size() + 1) * (int) mContext.getResources().getDimension(R.dimen.parent_expandable_list_height));
                expandableListView.setLayoutParams(params);
            }
        });

        /*给expandableListView设置监听，当某一个group被关闭，包含此group的expandableListView的高度为一个group的高度，重新绘制界面*/
        expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {
                // Back to a single row's height, the same height getExpandableListView starts
                // with.
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, (int) mContext.getResources().getDimension(R.dimen.parent_expandable_list_height));
                expandableListView.setLayoutParams(params);
            }
        });

        return expandableListView;
    }

    /**
     * 创建一个expandableListView
     *
     * @return ExpandableListView
     */
    public ExpandableListView getExpandableListView() {
        // Starts one row tall with no dividers, a transparent child divider and no group
        // indicator, so it looks like a plain row until it is expanded.
        ExpandableListView listView = new ExpandableListView(mContext);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                (int) mContext.getResources().getDimension(R.dimen.parent_expandable_list_height));
        listView.setLayoutParams(params);
        listView.setDividerHeight(0);
        listView.setChildDivider(mContext.getResources().getDrawable(R.drawable.transparent));
        listView.setGroupIndicator(null);
        return listView;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mParents.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // A null group list counts as zero groups.
        return mParents == null ? 0 : mParents.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_contact_notes_parent_group_item, null);
            holder = new GroupHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        // The arrow is set from isExpanded on every bind, so a recycled row shows its own group's
        // state.
        if (isExpanded) {
            holder.parentGroupTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_arrow2, 0, 0, 0);
        } else {
            holder.parentGroupTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_arrow1, 0, 0, 0);
        }
        holder.update(mParents.get(groupPosition));
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Outer children are not selectable; taps are handled inside each nested list instead.
        return false;
    }

    private OnChildTreeViewClickListener mTreeViewClickListener;

    public void setOnChildTreeViewClickListener(OnChildTreeViewClickListener listener) {
        mTreeViewClickListener = listener;
    }

    public interface OnChildTreeViewClickListener {
        void onClickPosition(int groupPosition, int childPosition,int childIndex);
    }

    class GroupHolder {
        private final TextView parentGroupTV;

        public GroupHolder(View view) {
            parentGroupTV = view.findViewById(R.id.parentGroupTV);
        }

        public void update(ParentEntity parentEntity) {
            parentGroupTV.setText(parentEntity.getGroupName());
        }
    }
}
