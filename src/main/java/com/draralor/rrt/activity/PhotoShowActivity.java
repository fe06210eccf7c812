/*
 * Shows the images named in the imageList extra in a pager, starting at the position extra. Each
 * page loads its image address through mImageLoader into a photo view, and a tap on the photo
 * closes the screen.
 */
package com.draralor.rrt.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.draralor.rrt.databinding.ActivityPhotoShowBinding;
import com.draralor.rrt.databinding.ActivityPhotoShowPageItemBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 全屏看图：imageList 为图片地址，position 为先显示的一张，左右滑动切换，点一下关闭
 */
public class PhotoShowActivity extends CommonActivity {
    private ActivityPhotoShowBinding binding;
    private List<String> imageList;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPhotoShowBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // A missing extra becomes an empty list, so the pager shows no pages.
        imageList = (List<String>) getIntent().getSerializableExtra("imageList");
        if (imageList == null) {
            imageList = new ArrayList<>();
        }
        binding.viewPager.setAdapter(new PhotoAdapter());
        // 超出范围时 ViewPager 自动取最近的一张
        binding.viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }

    private class PhotoAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageList.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each call makes a new page, adds it to the container and returns that same view as
            // the page key.
            ActivityPhotoShowPageItemBinding item = ActivityPhotoShowPageItemBinding.inflate(getLayoutInflater(), container, false);
            mImageLoader.displayImage(imageList.get(position), item.photoView);
            item.photoView.setOnViewTapListener((view, x, y) -> finish());
            container.addView(item.getRoot());
            return item.getRoot();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The key is the page view itself, so removing it undoes instantiateItem.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Identity matches the key returned by instantiateItem.
            return view == object;
        }
    }
}
