/*
 * Shows a grid of thumbnails from imageSmallList. Tapping one opens PhotoShowActivity with
 * imageBigList and the tapped position, so the index from the small list is used on the big list
 * and the two must line up.
 */
package com.draralor.rrt.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.telrolin.util.bitmap.Options;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.draralor.rrt.R;
import com.draralor.rrt.activity.PhotoShowActivity;
import com.draralor.rrt.utils.LogUtil;

import java.io.Serializable;
import java.util.List;

public class MyGridViewAdapter extends BaseAdapter {
    private LayoutInflater mInflater = null;
    private final Context context;
    private final List<String> imageBigList;
    private final List<String> imageSmallList;


    public MyGridViewAdapter(Context context, List<String> imageSmallList, List<String> imageBigList) {
        this.context = context;
        this.imageBigList = imageBigList;
        this.imageSmallList = imageSmallList;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The count comes from the small list only; imageBigList is just passed on when a
        // thumbnail is tapped.
        return imageSmallList.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed, so callers work with the position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyView holder;
        if (convertView == null) {
            holder = new MyView();
            // Inflated with a null parent, so the root's layout_ attributes are not applied from
            // the grid.
            convertView = mInflater.inflate(R.layout.activity_message_notice_grid_item, null);
            holder.itemImage = (ImageView) convertView.findViewById(R.id.item_image);
            convertView.setTag(holder);
        } else {
            holder = (MyView) convertView.getTag();
        }
        ImageViewAware imageViewAware = new ImageViewAware(holder.itemImage);
        LogUtil.getLogger().d(imageSmallList.get(position));
        ImageLoader.getInstance().displayImage(imageSmallList.get(position), imageViewAware, Options.options);
        // A new listener is set on each bind so that a recycled cell opens at its current
        // position.
        holder.itemImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PhotoShowActivity.class);
                // Cast at tap time: the given list must be a Serializable implementation such as
                // ArrayList, or this throws ClassCastException.
                intent.putExtra("imageList", (Serializable) imageBigList);
                intent.putExtra("position", position);
                context.startActivity(intent);

            }
        });
        return convertView;
    }

    private static class MyView {
        private ImageView itemImage;
    }
}
