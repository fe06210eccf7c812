/*
 * Lists category names as selectable tags. Each row shows the category's name on a background
 * chosen by its selected flag. The adapter only reads that flag and never changes it, so a new
 * selection shows only after the list is redrawn.
 */
package com.draralor.rrt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draralor.rrt.R;
import com.draralor.rrt.entity.GetCategory;

import java.util.List;

public class MingShiYueDuCommonJianSuoAdapter extends BaseAdapter {

    private final Context context;
    private final List<GetCategory> datas;

    public MingShiYueDuCommonJianSuoAdapter(Context context, List<GetCategory> datas) {
        this.datas = datas;
        this.context = context;

    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0L;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            // Inflated without a parent, so layout params declared on the item's root are not
            // applied.
            view = LayoutInflater.from(context).inflate(R.layout.adapter_class_jiansuo_item, null);
            holder = new ViewHolder();
            holder.tv_package_itemname = (TextView) view.findViewById(R.id.tv_package_itemname);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tv_package_itemname.setText((datas.get(position).getN()));
        // Both branches set a background, so a recycled row never keeps the previous entry's
        // selected look.
        holder.tv_package_itemname.setBackgroundResource(datas.get(position).isSelected() ? R.drawable.selected_goods_package_yes:R.drawable.selected_goods_package_no);

        return view;
    }

    class ViewHolder {

        TextView tv_package_itemname;
    }

}
