package com.draralor.rrt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draralor.rrt.R;
import com.draralor.rrt.entity.Select;

import java.util.List;

/**
 * Adapter for the version filter (Select items), drawn as XueQiJianSuoAdapter draws the terms:
 * the text on a background that reflects its selected flag.
 */
public class BanBenJianSuoAdapter extends BaseAdapter {

    private final List<Select> datas;
    private final Context context;

    public BanBenJianSuoAdapter(Context context, List<Select> datas) {
        this.datas = datas;
        this.context = context;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_class_jiansuo_item, null);
            holder = new ViewHolder();
            holder.tv_package_itemname = convertView.findViewById(R.id.tv_package_itemname);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_package_itemname.setText(datas.get(position).getText());
        holder.tv_package_itemname.setBackgroundResource(datas.get(position).isSelect() ? R.drawable.selected_goods_package_yes : R.drawable.selected_goods_package_no);
        return convertView;
    }

    class ViewHolder {
        TextView tv_package_itemname;
    }
}
