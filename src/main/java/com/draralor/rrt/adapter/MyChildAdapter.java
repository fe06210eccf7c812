/*
 * Shows contact groups as a read-only expandable list. Each ChildEntity gives a header with an
 * open or closed arrow, and its ChildItemEntity list gives rows with a name, a round avatar and a
 * check mark. A row's mark is recomputed on every bind from the comma-separated receiverIds given
 * to the constructor, so it shows which ids are already chosen, but taps change nothing here.
 * Groups carry no check mark, and nothing is posted to a handler. The list reference and
 * receiverIds are final, so a different selection needs a new adapter.
 */
package com.draralor.rrt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrolin.util.bitmap.Options;
import com.telrolin.widget.CheckButton;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.draralor.rrt.R;
import com.draralor.rrt.application.MyApplication;
import com.draralor.rrt.entity.ChildEntity;
import com.draralor.rrt.entity.ChildItemEntity;
import com.draralor.rrt.utils.LogUtil;

import java.util.ArrayList;

public class MyChildAdapter extends BaseExpandableListAdapter {
    public static Boolean[] checkItem;
    private final ArrayList<ChildEntity> mChilds;
    private final Context mContext;
    /**
     * Held per instance, so separate adapters can show different selections.
     */
    private final String receiverIds;


    /**
     * Keeps the caller's list itself, not a copy.
     */
    public MyChildAdapter(Context context, ArrayList<ChildEntity> objects, String receiverIds) {
        this.mContext = context;
        this.mChilds = objects;
        this.receiverIds = receiverIds;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null child list counts as zero rows.
        if (mChilds.get(groupPosition).getChildNames() != null) {
            return mChilds.get(groupPosition).getChildNames().size();
        } else {
            return 0;
        }

    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        // A null or empty child list yields null, and the row then shows null text.
        if (mChilds.get(groupPosition).getChildNames() != null && mChilds.get(groupPosition).getChildNames().size() > 0) {
            return mChilds.get(groupPosition).getChildNames().get(childPosition).getName();
        } else {
            return null;
        }
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, in line with hasStableIds returning false.
        return childPosition;
    }

    /**
     * The path has no extra "1" segment. Gender "1", id "42" and avatar "7" give the stored base +
     * "/file/getuserface/1/42?r=7".
     */
    public String getUrl(int groupPosition, int childPosition) {
        return ((MyApplication) mContext.getApplicationContext()).getPreferenceConfig().getString("server_file_address", "") +
                "/file/getuserface/" + getSex(groupPosition, childPosition) + "/" + getUserId(groupPosition, childPosition) + "?r=" + getPhotoId(
                groupPosition, childPosition);
    }

    /**
     * A null id becomes "", so the substring check in getChildView searches for ",," alone.
     */
    public String getUserId(int groupPosition, int childPosition) {
        if (mChilds.get(groupPosition).getChildNames().get(childPosition).getId() == null) {
            return "";
        } else {
            return mChilds.get(groupPosition).getChildNames().get(childPosition).getId();
        }
    }

    /**
     * A null gender becomes "", which leaves an empty path segment such as
     * "/file/getuserface//42".
     */
    public String getSex(int groupPosition, int childPosition) {
        if (mChilds.get(groupPosition).getChildNames().get(childPosition).getGender() == null) {
            return "";
        } else {
            return mChilds.get(groupPosition).getChildNames().get(childPosition).getGender();
        }
    }

    /**
     * A null avatar becomes "", so the URL ends in "?r=".
     */
    public String getPhotoId(int groupPosition, int childPosition) {
        if (mChilds.get(groupPosition).getChildNames().get(childPosition).getAvatar() == null) {
            return "";
        } else {
            return mChilds.get(groupPosition).getChildNames().get(childPosition).getAvatar();
        }
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        final ChildHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.activity_contact_notes_child_item, viewGroup, false);
            holder = new ChildHolder(view);
            view.setTag(holder);
        } else {
            holder = (ChildHolder) view.getTag();
        }
        // Searches for the id between commas, with a leading comma added to the list.
        if (("," + receiverIds).contains("," + getUserId(groupPosition, childPosition) + ",")) {
            // With receiverIds "3,42," and id "42", the text ",3,42," contains ",42," and the row
            // is checked. "3,42" gives ",3,42" and does not, so each id needs a comma after it.
            // Icon and state are set together on each bind.
            holder.checkBox.setBackgroundResource(R.drawable.icon_06);
            holder.checkBox.setIsChecked(true);
        } else {
            holder.checkBox.setBackgroundResource(R.drawable.icon_07);
            holder.checkBox.setIsChecked(false);
        }
        holder.update(getChild(groupPosition, childPosition));
        LogUtil.getLogger().d(getUrl(groupPosition, childPosition));
        // Loaded with round options; getUrl is evaluated again for this call after the log line.
        ImageLoader.getInstance().displayImage(getUrl(groupPosition, childPosition), holder.image, Options.roundOptions);
        return view;
    }

    @Override
    public Object getGroup(int groupPosition) {
        if (mChilds != null && mChilds.size() > 0) {
            return mChilds.get(groupPosition);
        } else {
            return null;
        }
    }

    @Override
    public int getGroupCount() {
        if (mChilds != null) {
            return mChilds.size();
        } else {
            return 0;
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        final GroupHolder holder;
        if (view == null) {
            // Uses a group layout different from MyChild2Adapter's, with no check area.
            view = LayoutInflater.from(mContext).inflate(R.layout.fragment_contact_notes_child_group_item, viewGroup, false);
            holder = new GroupHolder(view);
            view.setTag(holder);
        } else {
            holder = (GroupHolder) view.getTag();
        }
        // icon_arrow2 marks an expanded group and icon_arrow1 a collapsed one.
        if (isExpanded) {
            holder.childGroupTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_arrow2, 0, 0, 0);
        } else {
            holder.childGroupTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_arrow1, 0, 0, 0);
        }
        holder.update(mChilds.get(groupPosition));
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class GroupHolder {
        private final TextView childGroupTV;

        public GroupHolder(View itemView) {
            childGroupTV = (TextView) itemView.findViewById(R.id.childGroupTV);
        }

        public void update(ChildEntity child) {
            childGroupTV.setText(child.getGroupName());
        }
    }


    class ChildHolder {
        private final TextView childChildTV;
        private final CheckButton checkBox;
        private final ImageView image;

        public ChildHolder(View itemView) {
            checkBox = (CheckButton) itemView.findViewById(R.id.check_image);
            childChildTV = (TextView) itemView.findViewById(R.id.mitem_name);
            image = (ImageView) itemView.findViewById(R.id.mitem_image);
        }

        public void update(String child) {
            childChildTV.setText(child);
        }
    }
}
