/*
 * Loads one notice by its id and fills the detail screen. onCreate sets the header from
 * tongzhi_type ("2" gives 教育信息, any other value 通知公告), sets up the body WebView, and calls
 * initData with the id. On success the reply body is parsed as JSON and passed to fillView, which
 * writes the title, time, cover image, HTML body and one row per annex. A failed request only
 * hides the progress dialog.
 */
package com.draralor.rrt.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.draralor.rrt.databinding.ActivityTongzhiDetailBinding;
import com.draralor.rrt.databinding.ItemAnnexesBinding;
import com.draralor.rrt.http.MyHttpClient;

import okhttp3.Headers;

/**
 * 通知公告 / 教育信息详情：标题、时间、封面、正文（html）和附件。
 * 进：tongzhi_detail_id、tongzhi_type（"1" 通知公告，"2" 教育信息）
 */
public class TongzhiDetailActivity extends CommonActivity {
    private ActivityTongzhiDetailBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTongzhiDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        findTitle();
        title.setText("2".equals(getIntent().getStringExtra("tongzhi_type")) ? "教育信息" : "通知公告");
        back.setOnClickListener(v -> finish());
        // Script is enabled so scripts inside the HTML body can run.
        binding.microH5.getSettings().setJavaScriptEnabled(true);
        binding.microH5.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                binding.progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                binding.progressBar.setProgress(newProgress);
            }
        });
        initData(getIntent().getStringExtra("tongzhi_detail_id"));
    }

    private void initData(String id) {
        showProgress();
        MyHttpClient.get(this, "https://www.school-portal.example/api/announcement/getnoticedetail?id=" + id, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, byte[] responseBody) {
                hideProgress();
                // A parse or fill error is caught and printed, leaving whatever was already filled
                // in place.
                try {
                    fillView(JSON.parseObject(new String(responseBody)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Headers headers, byte[] responseBody, Throwable error) {
                hideProgress();
            }
        });
    }

    /**
     * {title, updateTime, cover, content, annexes:[{name, url}]}
     */
    private void fillView(JSONObject detail) {
        binding.tongzhiTitle.setText(detail.getString("title"));
        String updateTime = detail.getString("updateTime");
        // Every "T" is replaced, so a "dateTtime" value reads "date time".
        binding.timeText.setText(updateTime == null ? "" : updateTime.replace("T", " "));
        String cover = detail.getString("cover");
        // A null or empty cover hides the image view instead of leaving a blank area.
        if (cover == null || cover.isEmpty()) {
            binding.tongzhiImage.setVisibility(View.GONE);
        } else {
            mImageLoader.displayImage(cover, binding.tongzhiImage);
        }
        String content = detail.getString("content");
        // A null content loads an empty page.
        binding.microH5.loadDataWithBaseURL(null, content == null ? "" : content, "text/html", "UTF-8", null);
        // Old annex rows are cleared first so a second fill does not duplicate them.
        binding.llFujian.removeAllViews();
        JSONArray annexes = detail.getJSONArray("annexes");
        // A null annexes array adds no rows.
        for (int i = 0; annexes != null && i < annexes.size(); i++) {
            JSONObject annex = annexes.getJSONObject(i);
            // Passing true attaches each row to the container as soon as it is inflated.
            ItemAnnexesBinding item = ItemAnnexesBinding.inflate(getLayoutInflater(), binding.llFujian, true);
            // Numbering starts at 1, so index 0 is labelled "附件1：".
            item.tvAnnexesTitle.setText("附件" + (i + 1) + "：");
            item.tvAnnexesTitle2.setText(annex.getString("name"));
            // 附件交给浏览器下载打开
            item.getRoot().setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(annex.getString("url")))));
        }
    }
}
