/*
 * Supplies an AdapterView with one row per StatsItemBean, showing terminal, channel, codec,
 * resolution, frame rate, bit rate, jitter and fraction lost. The adapter keeps a reference to the
 * constructor's list, not a copy, so changes to that list appear the next time the adapter is
 * queried. getView inflates one of two row layouts, chosen by isTV. It caches the row's text views
 * in a ViewHolder stored as the view's tag and reuses them when a row is recycled.
 */
package com.selbemex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selbemex.R;
import com.selbemex.entities.StatsItemBean;

import java.text.DecimalFormat;
import java.util.List;

public class StatsAdapter extends BaseAdapter {

    private List<StatsItemBean> statsItemBeans;
    private LayoutInflater mInflater;
    private DecimalFormat df;
    private boolean isTV;

    public StatsAdapter(Context context, List<StatsItemBean> statsItemBeans, boolean isTV) {
        mInflater = LayoutInflater.from(context);
        // The pattern multiplies by 100, keeps at most two decimals and drops trailing zeros, so
        // 0.05 formats as "5%" rather than "5.00%".
        df = new DecimalFormat("#.##%");
        this.statsItemBeans = statsItemBeans;
        // isTV only matters when a row is first inflated, and recycled rows keep their layout, so
        // it is fixed for the adapter's lifetime.
        this.isTV = isTV;
    }

    @Override
    public int getCount() {
        return this.statsItemBeans.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of throwing for a position at or past the end; a negative position
        // still reaches get and throws.
        return this.statsItemBeans.size() > 0 && position < this.statsItemBeans.size()
                ? this.statsItemBeans.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // The view lookups run once per inflated row; recycled rows read the holder back from the
        // tag instead.
        if (convertView == null) {
            holder = new ViewHolder();
            // Both layouts must define all eight ids, otherwise a holder field stays null and the
            // setText calls below fail.
            if (isTV) {
                convertView = mInflater.inflate(R.layout.layout_stats_item_tv, parent, false);
            } else {
                convertView = mInflater.inflate(R.layout.layout_stats_item, parent, false);
            }
            holder.tvTerminal = convertView.findViewById(R.id.tv_terminal);
            holder.tvChanel = convertView.findViewById(R.id.tv_chanel);
            holder.tvCodec = convertView.findViewById(R.id.tv_codec);
            holder.tvResolution = convertView.findViewById(R.id.tv_resolution);
            holder.tvFrameRate = convertView.findViewById(R.id.tv_frame_rate);
            holder.tvBitRate = convertView.findViewById(R.id.tv_bit_rate);
            holder.tvJitter = convertView.findViewById(R.id.tv_jitter);
            holder.tvFractionLost = convertView.findViewById(R.id.tv_fraction_lost);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Same bounds guard as getItem; an out-of-range row is returned with whatever text it
        // showed before.
        if (this.statsItemBeans.size() > 0 && position < this.statsItemBeans.size()) {
            StatsItemBean itemBean = this.statsItemBeans.get(position);
            holder.tvTerminal.setText(itemBean.getTerminal());
            holder.tvChanel.setText(itemBean.getChanel());
            holder.tvCodec.setText(itemBean.getCodec());
            holder.tvResolution.setText(itemBean.getResolution());
            holder.tvFrameRate.setText(itemBean.getFrameRate());
            holder.tvBitRate.setText(itemBean.getBitRate());
            holder.tvJitter.setText(itemBean.getJitter());
            // Fraction lost is the only value passed through the percent format; the other values
            // go to setText as the bean returns them.
            holder.tvFractionLost.setText(df.format(itemBean.getFractionLost()));
        }

        return convertView;
    }

    private class ViewHolder {
        TextView tvTerminal;
        TextView tvChanel;
        TextView tvCodec;
        TextView tvResolution;
        TextView tvFrameRate;
        TextView tvBitRate;
        TextView tvJitter;
        TextView tvFractionLost;
    }
}
