/*
 * Shows the code, title, summary and start and end times of an event preview passed in as a
 * GetaclistEntity, with a title-bar back button that closes the screen.
 */
package com.draralor.rrt.activity;

import android.os.Bundle;

import com.draralor.rrt.databinding.ActivityHuoDongYuGaoDetailBinding;
import com.draralor.rrt.entity.GetaclistEntity;
import com.draralor.rrt.utils.DateUtils;

public class HuoDongYuGaoDetailActivity extends CommonActivity {
    private ActivityHuoDongYuGaoDetailBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHuoDongYuGaoDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initData();
    }

    private void initData() {
        showProgress();
        findTitle();
        title.setText("预告详情");
        back.setOnClickListener(v -> finish());
        // The caller must put a GetaclistEntity under "huodong_detail"; if the extra is missing,
        // entity is null and the next line throws.
        GetaclistEntity entity = (GetaclistEntity) getIntent().getSerializableExtra("huodong_detail");
        binding.tvBianMa.setText("活动编码：" + entity.getYgCode());
        binding.tvBiaoTi.setText("活动标题：" + entity.getYgTitle());
        binding.tvJianJie.setText("活动简介：" + entity.getYgIntroduction());
        // Both times are formatted by DateUtils.ConverToString with the same pattern, giving year,
        // month, day, hour and minute.
        binding.tvKaiShiShijian.setText("开始时间：" + DateUtils.ConverToString(entity.getYgBegin(), "yyyy-MM-dd HH:mm"));
        binding.tvJieShiShijian.setText("结束时间：" + DateUtils.ConverToString(entity.getYgEnd(), "yyyy-MM-dd HH:mm"));
        hideProgress();
    }

}
