/*
 * Drives an expandable contact picker: each ChildEntity is a group, and its ChildItemEntity list
 * supplies rows with a name, a round avatar and a check mark. No checked state is stored per row.
 * Every bind recomputes it from the static comma-separated receiverIds: a row is checked when its
 * id is an entry there, and a group is checked when every member is. Tapping a group's check area
 * only posts message 1009 with the group position to the handler, so a change of checks has to
 * come from code that updates receiverIds and rebinds. Bound holders are kept in the public maps
 * parntCb and childCb, keyed by group position.
 */
package com.draralor.rrt.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyChild2Adapter extends BaseExpandableListAdapter {

    private final String receiverNames;
    /**
     * 存放父项的checkbox状态，Map<groupPosition,parntHolder>
     */
    public Map<Integer, GroupHolder> parntCb = new HashMap<>();
    /**
     * 存放子项的checkbox状态，Map<groupPosition,List<ChildHolder>>
     */
    public Map<Integer, List<ChildHolder>> childCb = new HashMap<>();
    /**
     * 临时存放子项checkbox状态的容器
     */
    List<ChildHolder> _temp2 = new ArrayList<>();
    /**
     * Target of message 1009 from group taps; it must be set before any group check area is
     * tapped.
     */
    Handler handler;
    private List<ChildEntity> mChilds;
    private final Context mContext;
    public static Boolean[] checkItem;
    /**
     * Static, so each new instance overwrites the value that every instance, and every later bind,
     * reads.
     */
    public static String receiverIds;

    /**
     * Keeps the caller's list itself, not a copy, so edits to it appear on the next bind.
     */
    public MyChild2Adapter(Context context, List<ChildEntity> objects, String receiverIds, String receiverNames, Handler handler) {
        this.mContext = context;
        this.mChilds = objects;
        MyChild2Adapter.receiverIds = receiverIds;
        this.receiverNames = receiverNames;
        this.handler = handler;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose child list is null reports zero rows, so no row is requested for it.
        if (mChilds.get(groupPosition).getChildNames() != null) {
            return mChilds.get(groupPosition).getChildNames().size();
        } else {
            return 0;
        }

    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        // A null or empty child list yields null, which ChildHolder.update then sets as the row
        // text.
        if (mChilds.get(groupPosition).getChildNames() != null && mChilds.get(groupPosition).getChildNames().size() > 0) {
            return mChilds.get(groupPosition).getChildNames().get(childPosition).getName();
        } else {
            return null;
        }
    }

    /**
     * Swaps in a new group list and rebinds everything, so the checks follow whatever receiverIds
     * holds at that moment.
     */
    public void refreshAdapter(List<ChildEntity> childEntities) {
        this.mChilds = childEntities;
        notifyDataSetChanged();

    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, in line with hasStableIds returning false.
        return childPosition;
    }

    /**
     * Joins the stored server base B with gender, id and avatar, each "" when null. Gender "1", id
     * "42" and avatar "7" give B + "/file/getuserface/1/1/42?r=7".
     */
    public String getUrl(int groupPosition, int childPosition) {
        return ((MyApplication) mContext.getApplicationContext()).getPreferenceConfig().getString("server_file_address", "") +
                "/file/getuserface/1/" + getSex(groupPosition, childPosition) + "/" + getUserId(groupPosition, childPosition) + "?r=" + getPhotoId(
                groupPosition, childPosition);
    }

    /**
     * A null id becomes "", so isReceiver then searches for ",," instead of returning false as it
     * does for null.
     */
    public String getUserId(int groupPosition, int childPosition) {
        if (mChilds.get(groupPosition).getChildNames().get(childPosition).getId() == null) {
            return "";
        } else {
            return mChilds.get(groupPosition).getChildNames().get(childPosition).getId();
        }
    }

    public String getSex(int groupPosition, int childPosition) {
        if (mChilds.get(groupPosition).getChildNames().get(childPosition).getGender() == null) {
            return "";
        } else {
            return mChilds.get(groupPosition).getChildNames().get(childPosition).getGender();
        }
    }

    public String getPhotoId(int groupPosition, int childPosition) {
        if (mChilds.get(groupPosition).getChildNames().get(childPosition).getAvatar() == null) {
            return "";
        } else {
            return mChilds.get(groupPosition).getChildNames().get(childPosition).getAvatar();
        }
    }

    /**
     * With receiverIds "3,42," the search text is ",3,42,". Id "42" looks for ",42," and matches,
     * while "4" looks for ",4," and fails even though it is a prefix of "42". The last entry
     * matches only if receiverIds ends with a comma: "3,42" gives ",3,42", which lacks ",42,".
     */
    private boolean isReceiver(String id) {
        return id != null && ("," + receiverIds).contains("," + id + ",");
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        final ChildHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.activity_contact_notes_child_item, viewGroup, false);
            holder = new ChildHolder(view);
            view.setTag(holder);
        } else {
            holder = (ChildHolder) view.getTag();
        }
        // The id must match a whole comma-separated entry of receiverIds. For "42" the entry
        // looked for is "42,".
        if (isReceiver(getUserId(groupPosition, childPosition))) {
            // The icon and the CheckButton state are set together on every bind, icon_06 with
            // checked and icon_07 with unchecked, so a recycled row keeps no stale mark.
            holder.checkBox.setBackgroundResource(R.drawable.icon_06);
            holder.checkBox.setIsChecked(true);
        } else {
            holder.checkBox.setBackgroundResource(R.drawable.icon_07);
            holder.checkBox.setIsChecked(false);
        }
        // Holds the raw id, which may be null, unlike the "" that getUserId returns.
        holder.id_2 = mChilds.get(groupPosition).getChildNames().get(childPosition).getId();
        holder.update(getChild(groupPosition, childPosition));
        // getUrl runs twice, once for the log line and once for the load; both calls give the same
        // string.
        LogUtil.getLogger().d(getUrl(groupPosition, childPosition));
        ImageLoader.getInstance().displayImage(getUrl(groupPosition, childPosition), holder.image, Options.roundOptions);
        // Registers the holder under this group only, removing it from any group it showed before.
        for (List<ChildHolder> holders : childCb.values()) {
            // remove matches by identity, since ChildHolder does not override equals.
            holders.remove(holder);
        }
        List<ChildHolder> groupHolders = childCb.get(groupPosition);
        if (groupHolders == null) {
            groupHolders = new ArrayList<>();
            childCb.put(groupPosition, groupHolders);
        }
        groupHolders.add(holder);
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
            view = LayoutInflater.from(mContext).inflate(R.layout.activity_chose_iteam, viewGroup, false);
            holder = new GroupHolder(view);
            view.setTag(holder);
        } else {
            holder = (GroupHolder) view.getTag();
        }
        // arrow2 for an open group, arrow1 for a closed one.
        if (isExpanded) {
            holder.childGroupTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_arrow2, 0, 0, 0);
        } else {
            holder.childGroupTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_arrow1, 0, 0, 0);
        }
        // Group checks use the raw ids, so a member with a null id counts as unchecked here, while
        // its row is tested with "".
        final ArrayList<ChildItemEntity> childItemEntities = mChilds.get(groupPosition).getChildNames();
        if (childItemEntities != null && childItemEntities.size() > 0) {
            holder.checkbox_view.setVisibility(View.VISIBLE);
            holder.parntChecked = true;
            for (int i = 0; i < childItemEntities.size(); i++) {
                // parntChecked is reset to true before this loop, and this loop only clears
                // it. The group shows checked only when every member id occurs in receiverIds.
                if (!isReceiver(childItemEntities.get(i).getId())) {
                    holder.parntChecked = false;
                }
            }
        } else {
            // A missing or empty member list hides the check area and leaves the group unchecked.
            holder.parntChecked = false;
            holder.checkbox_view.setVisibility(View.GONE);
        }
        if (holder.parntChecked) {
            holder.check_image.setBackgroundResource(R.drawable.icon_06);
            holder.check_image.setIsChecked(true);
        } else {
            holder.check_image.setBackgroundResource(R.drawable.icon_07);
            holder.check_image.setIsChecked(false);
        }


        holder.update(mChilds.get(groupPosition));
        // A new listener is set on each bind so that it captures the current groupPosition and
        // replaces the one a recycled view held for another group.
        holder.checkbox_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message msg = new Message();
                Bundle b = new Bundle();// 存放数据
                // The receiver reads the group from the "groupPosition" key; what 1009 is the tag
                // that marks this message.
                b.putInt("groupPosition", groupPosition);
                msg.setData(b);
                msg.what = 1009;
                handler.sendMessage(msg);
            }
        });


        // The entry is overwritten on each bind, so it holds the holder last bound for this
        // position.
        parntCb.put(groupPosition, holder);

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


    /**
     * parntChecked starts true and is recomputed by getGroupView on each bind before the check
     * image is set.
     */
    public class GroupHolder {
        public TextView childGroupTV;
        public CheckButton check_image;
        public LinearLayout checkbox_view;
        public boolean parntChecked;

        public GroupHolder(View itemView) {
            childGroupTV = (TextView) itemView.findViewById(R.id.childGroupTV);
            check_image = (CheckButton) itemView.findViewById(R.id.check_image);
            checkbox_view = (LinearLayout) itemView.findViewById(R.id.checkbox_view);
            parntChecked = true;
        }

        public void update(ChildEntity child) {
            childGroupTV.setText(child.getGroupName());

        }

    }


    /**
     * checkBox is looked up by check_image, the same id the group holder uses, but in the child
     * row layout.
     */
    public class ChildHolder {
        public CheckButton checkBox;
        public TextView childChildTV;
        public String id_2;
        public ImageView image;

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
