/*
 * Pager adapter over a fixed list of prebuilt page views, where each page's key object is its own
 * view. instantiateItem attaches the view at a position and, for page 0, fills tv_zhibo_jianjie
 * with the entity's live abstract; destroyItem detaches the view again.
 */
package com.draralor.rrt.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.draralor.rrt.R;
import com.draralor.rrt.entity.VideoDetailEntity;

import java.util.ArrayList;

class MyPagerAdapter extends PagerAdapter {
		private ArrayList<View> viewLists;
		private Context context;
		private VideoDetailEntity videoDetailEntity;

		public MyPagerAdapter() {
			super();
		}

		public MyPagerAdapter(ArrayList<View> viewLists, Context context, VideoDetailEntity videoDetailEntity) {
			super();
			this.viewLists = viewLists;
			this.context = context;
			this.videoDetailEntity = videoDetailEntity;
		}

		// 获取当前界面的总数
		@Override
		public int getCount() {
			return viewLists.size();
		}

		// 获取当前View是否相关联
		@Override
		public boolean isViewFromObject(View view, Object object) {
			// An identity test is enough because instantiateItem returns the view itself as the
			// key.
			return view == object;
		}

		// 初始化对应位置的View
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(viewLists.get(position));
			// The abstract lookup searches the whole container, after page 0's view has been added
			// to it.
			if(position == 0){
				((TextView)container.findViewById(R.id.tv_zhibo_jianjie)).setText(videoDetailEntity.getLiveAbstract());
			}
			return viewLists.get(position);
		}
		// 移除对应位置的View
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(viewLists.get(position));
		}
	}
