/*
 * Lists GetAssignedHomework items through a generated view binding, one row each, showing the
 * subject, homework name and finish time formatted as "yyyy-MM-dd HH:mm". Each row's three buttons
 * forward to the ZuoYeClick passed in at construction, handing over that row's item. The binding
 * is kept as the row's tag so recycled rows skip inflation.
 */
package com.draralor.rrt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.draralor.rrt.databinding.ItemZuoYeListBinding;
import com.draralor.rrt.entity.GetAssignedHomework;
import com.draralor.rrt.utils.DateUtils;

import java.util.List;

public class ZaiXianZuoYeAdapter extends BaseAdapter {

    private final List<GetAssignedHomework> datas;
    private final Context context;
    private final ZaiXianZuoYeAdapter.ZuoYeClick zuoYeClick;

    /**
     * Shared scratch state: each getView call overwrites it with the binding of the row being
     * filled, so it is only meaningful within one call.
     */
    private ItemZuoYeListBinding binding;

    public ZaiXianZuoYeAdapter(Context context, List<GetAssignedHomework> datas, ZuoYeClick zuoYeClick) {
        this.datas = datas;
        this.context = context;
        this.zuoYeClick = zuoYeClick;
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
        if (convertView == null) {
            binding = ItemZuoYeListBinding.inflate(LayoutInflater.from(context), parent, false);
            convertView = binding.getRoot();

            // The tag lets a recycled row recover all its bound views without inflating or looking
            // them up again.
            convertView.setTag(binding);
        } else {
            binding = (ItemZuoYeListBinding) convertView.getTag();
        }

        GetAssignedHomework data = datas.get(position);

        binding.tvKemu.setText(data.getSubject());

        binding.tvVideoTitle.setText(data.getHomework_name());

        binding.tvNianji.setText(DateUtils.ConverToString(data.getFinish_time(), "yyyy-MM-dd HH:mm"));

        // Listeners are replaced on every bind, and each lambda captures this call's data, so a
        // recycled row reports its current item rather than the one it showed earlier.
        binding.btnDaTi.setOnClickListener(v -> {
            zuoYeClick.DaTiClick(data);
        });
        binding.btnDingZheng.setOnClickListener(v -> {
            zuoYeClick.DingZhengClick(data);
        });
        binding.btnPiGaiJieGuo.setOnClickListener(v -> {
            zuoYeClick.PiGaiJieGuoClick(data);
        });

        return convertView;
    }

    /**
     * Receives the three per-row button actions; each method gets the item of the row whose button
     * was pressed.
     */
    public interface ZuoYeClick{
        void DaTiClick(GetAssignedHomework data);
        void DingZhengClick(GetAssignedHomework data);
        void PiGaiJieGuoClick(GetAssignedHomework data);
    }
}
