/*
 * Displays XueQi entries as list rows, one per list element, each showing getXueQiName with a
 * background chosen by isSelect. Rows are reused through a ViewHolder kept in the view's tag, so
 * findViewById runs only when a row is first inflated.
 */
package com.draralor.rrt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draralor.rrt.R;
import com.draralor.rrt.entity.XueQi;

import java.util.List;

public class XueQiJianSuoAdapter extends BaseAdapter {

    /**
     * Stored as given, not copied, so changes to the caller's list are what the adapter reads.
     */
    private final List<XueQi> datas;
    private final Context context;

    public XueQiJianSuoAdapter(Context context, List<XueQi> datas) {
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
        // Without a recycled view a row is inflated and its holder attached; with one, the stored
        // holder is taken back from the tag.
        if (convertView == null) {
            //加载item布局
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_class_jiansuo_item, null);
            //创建ViewHolder（holder）对象
            holder = new ViewHolder();
            //初始化控件
            holder.tv_package_itemname = convertView.findViewById(R.id.tv_package_itemname);
            //设置标签
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //根据数据源使用holder.XXX = XXX.get(position);
        holder.tv_package_itemname.setText(datas.get(position).getXueQiName());
        // Setting the background on every bind keeps a reused row from showing the previous
        // entry's selection state.
        holder.tv_package_itemname.setBackgroundResource(datas.get(position).isSelect()?R.drawable.selected_goods_package_yes:R.drawable.selected_goods_package_no);
        return convertView;
    }

    class ViewHolder{
        TextView tv_package_itemname;
    }
}
