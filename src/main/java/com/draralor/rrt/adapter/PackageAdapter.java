/*
 * Lists purchasable packages, each row with suit name, goods types, subjects, validity with price,
 * and a selection image whose selected state mirrors the entry's isSelect flag. Tapping the image
 * only hands the row position to the ClickGnButton callback. The adapter never changes isSelect,
 * so the data must be updated and the list refreshed for the mark to move.
 */
package com.draralor.rrt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralor.rrt.R;
import com.draralor.rrt.entity.PackageDetailEntity;

import java.util.ArrayList;

public class PackageAdapter extends BaseAdapter {
    private final ArrayList<PackageDetailEntity.DetailEntity> data;
    private final Context context;
    private final ClickGnButton btn;

    public PackageAdapter(Context context, ArrayList<PackageDetailEntity.DetailEntity> data, ClickGnButton b) {
        super();
        this.data = data;
        this.context = context;
        this.btn = b;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return Long.valueOf(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_package_info, null);
            holder = new ViewHolder();
            holder.suitName = (TextView) convertView.findViewById(R.id.suitName);
            holder.goodsTypes = (TextView) convertView.findViewById(R.id.goodsTypes);
            holder.subjects = (TextView) convertView.findViewById(R.id.subjects);
            holder.effective = (TextView) convertView.findViewById(R.id.effective);
            holder.selectImg = (ImageView) convertView.findViewById(R.id.select_package);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        for (int i = 0; i < data.size(); i++) {
            holder.suitName.setText(data.get(position).getSuitName());
            holder.goodsTypes.setText(data.get(position).getGoodsTypes());
            holder.subjects.setText(data.get(position).getSubjects());
            // Effective text "E" and price "P" show as "E     ¥P", five spaces before the yen
            // sign.
            holder.effective.setText(data.get(position).getEffective() + "     ¥" + data.get(position).getPrice());
            // Selected is set for both states on each bind, so a recycled row drops the previous
            // mark.
            holder.selectImg.setSelected(data.get(position).isSelect == true ? true : false);
        }

        // The listener is replaced on each bind so that it reports this row's current position.
        holder.selectImg.setOnClickListener(v -> {
            btn.clickGnButton(position);
        });

        return convertView;
    }

    /**
     * Receives the position of the tapped selection image; it is called without a null check, so
     * the callback passed in must be non-null.
     */
    public interface ClickGnButton {
        void clickGnButton(int position);
    }

    class ViewHolder {
        TextView suitName, goodsTypes, subjects, effective;
        ImageView selectImg;

    }
}
