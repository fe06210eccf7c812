/*
 * Lists school grades as text tiles whose background shows each grade's isSelect flag. The adapter
 * only reads the flags, so selection is kept in the GetSchoolGrades objects and appears after the
 * list is refreshed.
 */
package com.draralor.rrt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draralor.rrt.R;
import com.draralor.rrt.entity.GetSchoolGrades;

import java.util.List;

public class NianJiJianSuoAdapter extends BaseAdapter {

	private final List<GetSchoolGrades> datas;
	private final Context context;

	public NianJiJianSuoAdapter(Context context, List<GetSchoolGrades> datas) {
		super();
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
		// Every item id is 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_class_jiansuo_item, null);
			holder = new ViewHolder();
			holder.tv_package_itemname = (TextView) convertView
					.findViewById(R.id.tv_package_itemname);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_package_itemname.setText(datas.get(position).getGradeName());
		// The background is set for both states on each bind, so a recycled tile never keeps the
		// previous grade's look.
		holder.tv_package_itemname.setBackgroundResource(datas.get(position).isSelect()?R.drawable.selected_goods_package_yes
				:R.drawable.selected_goods_package_no);
		return convertView;
	}

	class ViewHolder {
		TextView tv_package_itemname;

	}
}
