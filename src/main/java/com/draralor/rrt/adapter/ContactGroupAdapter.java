/*
 * Backs an expandable list whose sections are the titles in parentList, in that order. Each
 * section's rows are the groups that dataset maps to that title. Headers show the title with an
 * arrow that changes with the expanded state. Rows show the group name and a round icon loaded by
 * ImageLoader from an address built from the group's no and avatar values. A title missing from
 * the map gives an empty section.
 */
package com.draralor.rrt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.draralor.rrt.R;
import com.draralor.rrt.databinding.FragmentContactNotesParentGroupItemBinding;
import com.draralor.rrt.databinding.FragmentContactRecentListItemBinding;
import com.draralor.rrt.entity.GroupsEntity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telrolin.util.bitmap.Options;

import java.util.List;
import java.util.Map;

/**
 * The chat groups of the contacts page: one section per title (群组, 自定义群组), each row a
 * group's icon and name.
 */
public class ContactGroupAdapter extends BaseExpandableListAdapter {

    private final Context mContext;
    /**
     * Group lists keyed by section title. The lists are held by reference, not copied.
     */
    private final Map<String, List<GroupsEntity>> dataset;
    /**
     * Sets the number and order of sections; each entry is also a key into dataset.
     */
    private final String[] parentList;

    public ContactGroupAdapter(Context context, Map<String, List<GroupsEntity>> dataset, String[] parentList) {
        this.mContext = context;
        this.dataset = dataset;
        this.parentList = parentList;
    }

    private List<GroupsEntity> groups(int groupPosition) {
        // Shared by getChildrenCount and getChild; returns null when a title has no entry in the
        // map.
        return dataset.get(parentList[groupPosition]);
    }

    @Override
    public int getGroupCount() {
        return parentList.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // a section without groups (null list) has no rows
        return groups(groupPosition) == null ? 0 : groups(groupPosition).size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return parentList[groupPosition];
    }

    @Override
    public GroupsEntity getChild(int groupPosition, int childPosition) {
        // Called only with row positions below getChildrenCount, which is 0 for a missing list.
        return groups(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        FragmentContactNotesParentGroupItemBinding binding;
        // The binding is stored as the view tag so a recycled header skips inflation.
        if (convertView == null) {
            binding = FragmentContactNotesParentGroupItemBinding.inflate(LayoutInflater.from(mContext), parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (FragmentContactNotesParentGroupItemBinding) convertView.getTag();
        }
        // The left arrow icon shows whether the section is open.
        binding.parentGroupTV.setCompoundDrawablesWithIntrinsicBounds(isExpanded ? R.drawable.icon_arrow2 : R.drawable.icon_arrow1, 0, 0, 0);
        binding.parentGroupTV.setText(parentList[groupPosition]);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        FragmentContactRecentListItemBinding binding;
        if (convertView == null) {
            binding = FragmentContactRecentListItemBinding.inflate(LayoutInflater.from(mContext), parent, false);
            // The online marker is hidden once when the row is made; nothing in this adapter shows
            // it again.
            binding.isonline.setVisibility(View.GONE);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (FragmentContactRecentListItemBinding) convertView.getTag();
        }
        GroupsEntity group = getChild(groupPosition, childPosition);
        // A null name shows as empty text rather than "null".
        binding.itemName.setText(group.getName() == null ? "" : group.getName());
        // as the group list of ContactGroupFragment: ".../GetGroupProFile/<no>?r=<avatar>"
        String url = "https://fs1.files.example/file/GetGroupProFile/" + (group.getNo() == null ? "" : group.getNo())
                + "?r=" + (group.getAvatar() == null ? "" : group.getAvatar());
        // A null no or avatar becomes an empty string in the address.
        ImageLoader.getInstance().displayImage(url, binding.itemImage, Options.roundOptions);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows are selectable so child clicks reach the list's listener.
        return true;
    }
}
