package com.draralor.rrt.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.widget.TableRow;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.telrolin.widget.CheckButton;
import com.draralor.rrt.R;
import com.draralor.rrt.databinding.ActivitySendNoticeContactClassBinding;
import com.draralor.rrt.databinding.ActivitySendNoticeContactClassButtonBinding;
import com.draralor.rrt.http.MyHttpClient;

import okhttp3.Headers;

/**
 * 选择接收班级（可多选）。
 * 进：receiver_id、receiver_name 为已选班级；回：class_id、class_name（逗号结尾）和 btn_ok
 */
public class ContactClasseActivity extends CommonActivity {
    private ActivitySendNoticeContactClassBinding binding;
    private String receiverIds;
    private String receiverNames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySendNoticeContactClassBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        receiverIds = getIntent().getStringExtra("receiver_id");
        receiverIds = receiverIds == null || receiverIds.isEmpty() ? "" : receiverIds + ",";
        CharSequence names = getIntent().getCharSequenceExtra("receiver_name");
        receiverNames = names == null || names.length() == 0 ? "" : names + ",";

        binding.title.setText("选择班级");
        binding.go.setText("确定");
        binding.backText.setText("");
        binding.back.setOnClickListener(v -> finish());
        binding.backText.setOnClickListener(v -> finish());
        binding.go.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra("class_id", receiverIds);
            intent.putExtra("class_name", receiverNames);
            intent.putExtra("btn_ok", true);
            setResult(RESULT_OK, intent);
            finish();
        });
        initData();
    }

    /**
     * 任课班级列表：[{no, cname, cmate:[…]}]，no 为班级号
     */
    private void initData() {
        showProgress();
        MyHttpClient.get(this, "https://mc.school.example/contact/teachinclass", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, byte[] responseBody) {
                hideProgress();
                fillView(JSON.parseArray(new String(responseBody)));
            }

            @Override
            public void onFailure(int statusCode, Headers headers, byte[] responseBody, Throwable error) {
                hideProgress();
            }
        });
    }

    /**
     * 每行三个班级按钮，点击切换选中
     */
    private void fillView(JSONArray classes) {
        binding.contactClassTablayout.removeAllViews();
        TableRow tableRow = null;
        for (int i = 0; classes != null && i < classes.size(); i++) {
            if (i % 3 == 0) {
                tableRow = new TableRow(this);
                binding.contactClassTablayout.addView(tableRow);
            }
            JSONObject jo = classes.getJSONObject(i);
            ActivitySendNoticeContactClassButtonBinding item = ActivitySendNoticeContactClassButtonBinding.inflate(getLayoutInflater());
            CheckButton btn = (CheckButton) item.getRoot().getChildAt(0);
            btn.setText(jo.getString("cname"));
            btn.setValue(jo.getString("no"));
            setChecked(btn, ("," + receiverIds).contains("," + btn.getValue() + ","));
            btn.setOnClickListener(v -> {
                if (btn.isChecked()) {
                    receiverIds = ("," + receiverIds).replace("," + btn.getValue() + ",", ",").substring(1);
                    receiverNames = ("," + receiverNames).replace("," + btn.getText() + ",", ",").substring(1);
                } else {
                    receiverIds += btn.getValue() + ",";
                    receiverNames += btn.getText() + ",";
                }
                setChecked(btn, !btn.isChecked());
            });
            tableRow.addView(item.getRoot());
        }
    }

    private void setChecked(CheckButton btn, boolean checked) {
        btn.setIsChecked(checked);
        GradientDrawable mGrad = (GradientDrawable) btn.getBackground();
        mGrad.setColor(getResources().getColor(checked ? R.color.button_bg_color : R.color.button_bg_color2));
        mGrad.setStroke(1, getResources().getColor(checked ? R.color.button_bg_color : R.color.button_text_color));
        btn.setTextColor(getResources().getColor(checked ? R.color.white : R.color.button_text_color));
    }
}
