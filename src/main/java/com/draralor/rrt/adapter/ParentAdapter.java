package com.draralor.rrt.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.draralor.rrt.R;
import com.draralor.rrt.entity.ChildEntity;
import com.draralor.rrt.entity.ParentEntity;

import java.util.ArrayList;

/**
 * The contact tree to browse: groups of classes (MyCheckBoxAdapter's outer level), each class a
 * nested list of its contacts (ChildAdapter). A tap on a contact is reported with the group, the
 * class and the contact's index.
 */
public class ParentAdapter extends MyCheckBoxAdapter {

    private final Context mContext;
    private OnChildTreeViewClickListener mTreeViewClickListener;

    public ParentAdapter(Context context, ArrayList<ParentEntity> parents) {
        super(context, parents, "", "");
        this.mContext = context;
    }

    @Override
    public void setOnChildTreeViewClickListener(OnChildTreeViewClickListener listener) {
        super.setOnChildTreeViewClickListener(listener);
        mTreeViewClickListener = listener;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ExpandableListView expandableListView = getExpandableListView();
        final ChildEntity childEntity = getChild(groupPosition, childPosition);
        ArrayList<ChildEntity> list = new ArrayList<>();
        list.add(childEntity);
        expandableListView.setAdapter(new ChildAdapter(mContext, list));
        expandableListView.setOnChildClickListener((nestedList, v, nestedGroupPosition, childIndex, id) -> {
            if (mTreeViewClickListener != null) {
                mTreeViewClickListener.onClickPosition(groupPosition, childPosition, childIndex);
            }
            return false;
        });
        // an open class is as high as its header and contact rows, a closed one one row
        final int rowHeight = (int) mContext.getResources().getDimension(R.dimen.parent_expandable_list_height);
        expandableListView.setOnGroupExpandListener(position -> expandableListView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, (childEntity.getChildNames().size() + 1) * rowHeight)));
        expandableListView.setOnGroupCollapseListener(position -> expandableListView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, rowHeight)));
        return expandableListView;
    }
}
