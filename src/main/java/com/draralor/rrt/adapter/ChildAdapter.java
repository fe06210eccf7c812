package com.draralor.rrt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralor.rrt.databinding.FragmentContactNotesChildChildItemBinding;
import com.draralor.rrt.entity.ChildEntity;
import com.draralor.rrt.entity.ChildItemEntity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telrolin.util.bitmap.Options;

import java.util.ArrayList;
import java.util.List;

/**
 * The contacts of one class in the contact tree: avatar, name and online state. Groups, counts
 * and avatar addresses are MyChildAdapter's; the rows have no check box.
 */
public class ChildAdapter extends MyChildAdapter {

    /**
     * Every contact row made, so that a change of a contact's online state (HomePageActivity,
     * message 1008) is shown in place.
     */
    public static List<ChildHolder> onlineList = new ArrayList<>();

    private final Context mContext;
    private final ArrayList<ChildEntity> mChilds;

    public ChildAdapter(Context context, ArrayList<ChildEntity> objects) {
        super(context, objects, "");
        this.mContext = context;
        this.mChilds = objects;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        final ChildHolder holder;
        if (view == null) {
            FragmentContactNotesChildChildItemBinding binding =
                    FragmentContactNotesChildChildItemBinding.inflate(LayoutInflater.from(mContext), viewGroup, false);
            view = binding.getRoot();
            holder = new ChildHolder(binding);
            view.setTag(holder);
            onlineList.add(holder);
        } else {
            holder = (ChildHolder) view.getTag();
        }
        ChildItemEntity item = mChilds.get(groupPosition).getChildNames().get(childPosition);
        holder.onlineId = getUserId(groupPosition, childPosition);
        holder.name.setText(item.getName());
        holder.isOnline.setText(item.isOnline() ? "[在线]" : "[离线]");
        ImageLoader.getInstance().displayImage(getUrl(groupPosition, childPosition), holder.image, Options.roundOptions);
        return view;
    }

    public static class ChildHolder {
        /** user id of the contact the row shows */
        public String onlineId;
        public TextView isOnline;
        private final TextView name;
        private final ImageView image;

        ChildHolder(FragmentContactNotesChildChildItemBinding binding) {
            isOnline = binding.isonline;
            name = binding.itemName;
            image = binding.itemImage;
        }
    }
}
