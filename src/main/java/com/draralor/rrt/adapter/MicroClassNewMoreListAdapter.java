package com.draralor.rrt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.draralor.rrt.databinding.ItemMicroclassNewMoreListBinding;
import com.draralor.rrt.entity.MoreMicroVideoPage;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telrolin.util.bitmap.Options;

import java.util.List;

/**
 * The micro-class videos of the "more" list: cover, title, subject, grade, uploader, plays and
 * likes. The list is the caller's, shown as it changes.
 */
public class MicroClassNewMoreListAdapter extends BaseAdapter {

    private final Context context;
    private final List<MoreMicroVideoPage.Result> datas;

    public MicroClassNewMoreListAdapter(Context context, List<MoreMicroVideoPage.Result> datas) {
        this.context = context;
        this.datas = datas;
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
        ItemMicroclassNewMoreListBinding binding;
        if (convertView == null) {
            binding = ItemMicroclassNewMoreListBinding.inflate(LayoutInflater.from(context), parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (ItemMicroclassNewMoreListBinding) convertView.getTag();
        }
        MoreMicroVideoPage.Result video = datas.get(position);
        ImageLoader.getInstance().displayImage(video.getCoverUrl(), binding.ivTitleImg, Options.options);
        binding.tvVideoTitle.setText(video.getName());
        binding.tvKemu.setText(video.getSubjectName());
        binding.tvNianji.setText(video.getGradeName());
        binding.tvShangchuanUser.setText(video.getUserName());
        binding.tvBofangNum.setText(video.getPlayCount() + "次播放");
        binding.tvXihuanNum.setText(video.getLikeCount() + "");
        return convertView;
    }
}
