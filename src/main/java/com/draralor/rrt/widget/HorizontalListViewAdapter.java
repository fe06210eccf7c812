package com.draralor.rrt.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.draralor.rrt.databinding.HorizontalListItemBinding;

import java.util.List;
import java.util.Map;

/**
 * The award types of a horizontal list: icon (map key "iconId", a drawable id as text) and name
 * ("pname"); the item at the select index shows its selected mark.
 */
public class HorizontalListViewAdapter extends BaseAdapter {

	private final Context context;
	private final List<Map<String, Object>> datas;
	private int selectIndex = -1;

	public HorizontalListViewAdapter(Context context, List<Map<String, Object>> datas) {
		this.context = context;
		this.datas = datas;
	}

	/**
	 * Marks the item at this position as selected; -1 marks none.
	 */
	public void setSelectIndex(int selectIndex) {
		this.selectIndex = selectIndex;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HorizontalListItemBinding binding;
		if (convertView == null) {
			binding = HorizontalListItemBinding.inflate(LayoutInflater.from(context), parent, false);
			convertView = binding.getRoot();
			convertView.setTag(binding);
		} else {
			binding = (HorizontalListItemBinding) convertView.getTag();
		}
		Map<String, Object> item = datas.get(position);
		Object iconId = item.get("iconId");
		if (iconId != null) {
			binding.imgListItem.setImageResource(Integer.parseInt(iconId.toString()));
		}
		Object name = item.get("pname");
		binding.textListItem.setText(name == null ? "" : name.toString());
		binding.imgListSelected.setVisibility(position == selectIndex ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}
}
