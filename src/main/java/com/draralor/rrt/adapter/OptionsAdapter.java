/*
 * Shows a list of user name strings, each row with the name and a delete icon, and reports taps to
 * the handler instead of acting on them. A name tap posts what 1 and a delete tap posts what 2,
 * each with the name under "userName" and its position under "index". The adapter changes nothing
 * itself, so a removal appears only after datas changes and the list is refreshed.
 */
package com.draralor.rrt.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralor.rrt.R;

import java.util.ArrayList;
import java.util.List;

public class OptionsAdapter extends BaseAdapter {
    private final Context context;
    List<String> datas;
    private final Handler handler;

    public OptionsAdapter(List<String> datas, Handler handler, Context context) {
        new ArrayList<>();
        this.datas = datas;
        this.context = context;
        this.handler = handler;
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
        // Every item id is 0, so ids carry no information.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored: each call inflates a fresh row and two new listeners.
        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.popup_loging, null);
        TextView itemText = (TextView) view.findViewById(R.id.item_text);
        itemText.setText(datas.get(position));
        ImageView delImage = (ImageView) view.findViewById(R.id.delImage);
        itemText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message msg = new Message();
                Bundle b = new Bundle();// 存放数据
                // The name is read when the tap happens, so it is whatever datas holds at that
                // position then, not necessarily the text shown.
                b.putString("userName", datas.get(position));
                b.putInt("index", position);
                msg.setData(b);
                msg.what = 1;
                handler.sendMessage(msg);
            }
        });
        delImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message msg = new Message();
                Bundle b = new Bundle();// 存放数据
                b.putString("userName", datas.get(position));
                b.putInt("index", position);
                msg.setData(b);
                // what 2 marks the delete icon, as opposed to 1 for tapping the name.
                msg.what = 2;
                handler.sendMessage(msg);
            }
        });
        return view;
    }

    class ViewHolder {
        ImageView imageView;
        TextView textView;
    }
}
