package com.draralor.rrt.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.draralor.rrt.databinding.CircleListPicIteamBinding;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telrolin.util.bitmap.Options;

import java.util.List;

/**
 * The pictures of a photo grid (a post's photos, an album): one cell per picture URL.
 */
public class PhotoWallAdapter extends BaseAdapter {

	private final Context context;
	private List<String> urls;

	/**
	 * @param resource  not used: the cells have their own layout
	 * @param photoWall the grid the pictures are shown in
	 */
	public PhotoWallAdapter(Context context, int resource, List<String> urls, MyGridView photoWall) {
		this.context = context;
		this.urls = urls;
	}

	/**
	 * Shows these pictures instead.
	 */
	public void resDatas(List<String> urls) {
		this.urls = urls;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return urls == null ? 0 : urls.size();
	}

	@Override
	public String getItem(int position) {
		return urls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CircleListPicIteamBinding binding;
		if (convertView == null) {
			binding = CircleListPicIteamBinding.inflate(LayoutInflater.from(context), parent, false);
			convertView = binding.getRoot();
			convertView.setTag(binding);
		} else {
			binding = (CircleListPicIteamBinding) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(urls.get(position), binding.circlePicView, Options.options);
		return convertView;
	}
}
