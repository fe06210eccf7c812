/*
 * Lists announcements of one of two kinds, chosen by the "type" extra: "1" shows notices, and any
 * other value, including a missing extra, shows education news. assignViews sets the title, shows
 * the matching container and calls initData with the matching noticeType URL. initData fetches one
 * page of up to 100 items, parses it with fastjson2 and passes the list to initTongZhiGongGao,
 * which inflates one row per item and opens TongzhiDetailActivity on tap. An empty list or a
 * failed request hides both containers and shows the no-data view.
 */
package com.draralor.rrt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson2.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.squareup.picasso.Picasso;
import com.draralor.rrt.R;
import com.draralor.rrt.databinding.ActivityTongzhigonggaoBinding;
import com.draralor.rrt.entity.TongZhiGongGaoEntity;
import com.draralor.rrt.http.MyHttpClient;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

import okhttp3.Headers;

public class TongzhiAllActivity extends CommonActivity {
    /**
     * A missing extra becomes "", which selects the education-news branch everywhere type is
     * compared with "1".
     */
    private String type;
    private ActivityTongzhigonggaoBinding binding;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTongzhigonggaoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        assignViews();
        adddListener();
    }



    private void assignViews() {
        findTitle();
        type = getIntent().getStringExtra("type") == null ? "" : getIntent().getStringExtra("type");
        System.out.print("type=====" + type);
        if(type.equals("1")){
            title.setText("通知公告");
            binding.llIndexTongzhigonggao.setVisibility(View.VISIBLE);
            binding.llIndexJiaoyuxinxi.setVisibility(View.GONE);
            // noticeType in the URL always matches the branch, and type is passed on so the rows
            // use the same layout.
            initData("https://www.campus.example/api/announcement/getnoticepagelist?pageSize=100&noticeType=1",type);
        }else{
            binding.llIndexTongzhigonggao.setVisibility(View.GONE);
            binding.llIndexJiaoyuxinxi.setVisibility(View.VISIBLE);
            title.setText("教育信息");
            initData("https://www.campus.example/api/announcement/getnoticepagelist?pageSize=100&noticeType=2",type);
        }
    }

    private void adddListener() {
        back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TongzhiAllActivity.this.finish();
                }
            });
    }

    /**
     * Shows the progress indicator before the request; both callbacks hide it. A parse error shows
     * the "数据解析失败" toast and leaves the containers unchanged.
     */
    private void initData(String url, String type){
        showProgress(); // 显示进度条
        MyHttpClient.get(getCoreApplication(), url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, byte[] responseBody) {
                try {
                    // Hiding the indicator first means it is gone even if parsing below throws.
                    hideProgress();
                    // Line breaks are stripped before parsing. A null body or null entity throws,
                    // and the catch turns that into the toast.
                    TongZhiGongGaoEntity entity = JSON.parseObject(new String(responseBody).replaceAll("\n", "").replaceAll("\r", ""), TongZhiGongGaoEntity.class);
                    List<TongZhiGongGaoEntity.PageData> pageData = entity.getPageData();
                    if (pageData == null || pageData.size() == 0){

                        binding.llIndexTongzhigonggao.setVisibility(View.GONE);
                        binding.llIndexJiaoyuxinxi.setVisibility(View.GONE);
                        binding.noData.setVisibility(View.VISIBLE);
                        return;
                    }

                    initTongZhiGongGao(pageData,type);
                } catch (Exception e) {
                    Toast.makeText(TongzhiAllActivity.this, "数据解析失败", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(int statusCode, Headers headers, byte[] responseBody, Throwable error) {
                hideProgress();
                System.out.print("statusCode" + statusCode);
                binding.llIndexTongzhigonggao.setVisibility(View.GONE);
                binding.llIndexJiaoyuxinxi.setVisibility(View.GONE);
                binding.noData.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Inflates one row per item into the container for the given type. Notices show title, read
     * count and month/day; education items show title, time and a cover image. Each row remembers
     * its index for its click handler.
     */
    private void initTongZhiGongGao(List<TongZhiGongGaoEntity.PageData> tongzhiArr, String type){
        if(type.equals("1")){
            for (int i = 0; i < tongzhiArr.size(); i++) {
                View view = getLayoutInflater().inflate(R.layout.item_tong_zhi_gonggao, null);
                TextView tv_gonggao_title = (TextView) view.findViewById(R.id.tv_gonggao_title);
                tv_gonggao_title.setText(tongzhiArr.get(i).getTitle());
                TextView tv_num_read = (TextView) view.findViewById(R.id.tv_num_read);
                // A null visit count is shown as "0人阅读".
                tv_num_read.setText((tongzhiArr.get(i).getVisitCount() == null ? "0" : tongzhiArr.get(i).getVisitCount()) + "人阅读");
                TextView tongzhi_day = (TextView) view.findViewById(R.id.tongzhi_day);
                TextView tongzhi_month = (TextView) view.findViewById(R.id.tongzhi_month);
                // The " " fallback has fewer than 10 characters, so the date views keep their
                // layout text. A "yyyy-MM-dd..." value gives month from characters 5–6 and day
                // from 8–9, so "04" becomes "4月" while day "07" keeps its zero.
                String updateTime = tongzhiArr.get(i).getUpdateTime() == null ? " " : tongzhiArr.get(i).getUpdateTime();
                if (updateTime.length() >= 10) {
                    // 去掉月份的前导零
                    String month = updateTime.substring(5, 7);
                    if (month.startsWith("0")) {
                        month = month.substring(1);
                    }
                    tongzhi_month.setText(month + "月");
                    tongzhi_day.setText(updateTime.substring(8, 10));
                }
                // The loop index is copied into an effectively final local so each listener opens
                // its own row's item.
                int index = i;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(TongzhiAllActivity.this, TongzhiDetailActivity.class);
                        intent.putExtra("tongzhi_detail_id", tongzhiArr.get(index).getId());
                        intent.putExtra("tongzhi_type","1");
                        startActivity(intent);
                    }
                });
                binding.llIndexTongzhigonggao.addView(view);
            }
        }else{
            for (int i = 0; i < tongzhiArr.size(); i++) {
                View view = getLayoutInflater().inflate(R.layout.item_jiao_yu_xinxi_item, null);
                TextView tv_gonggao_title = (TextView) view.findViewById(R.id.tv_yugao_title);
                tv_gonggao_title.setText(tongzhiArr.get(i).getTitle());
                TextView tv_gonggao_shijian = (TextView) view.findViewById(R.id.tv_yugao_shijian);
                String updateTime = tongzhiArr.get(i).getUpdateTime();
                // The 'T' date-time separator is replaced by a space, so "yyyy-MM-ddTHH:mm"
                // displays as "yyyy-MM-dd HH:mm".
                if (updateTime != null && updateTime.contains("T")) {
                    updateTime = updateTime.replace("T", " ");
                }
                tv_gonggao_shijian.setText(updateTime);

                // The item's cover value is appended directly to the file-service path to form the
                // image URL.
                String picImgUrl = "https://fs1.campus.example/file/GetFile/" + tongzhiArr.get(i).getCover();
                ImageView imageView = view.findViewById(R.id.iv_title_img);
                new GlideImageLoader().displayImage(this, picImgUrl, imageView);

                int index = i;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(TongzhiAllActivity.this, TongzhiDetailActivity.class);
                        intent.putExtra("tongzhi_detail_id", tongzhiArr.get(index).getId());
                        intent.putExtra("tongzhi_type","2");
                        startActivity(intent);
                    }
                });
                binding.llIndexJiaoyuxinxi.addView(view);
            }
        }
    }

    /**
     * Loads an image with Picasso. The path is cast to String, so any other path type throws
     * ClassCastException.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Picasso.get()
                    .load((String) path)
                    .into(imageView);
        }
    }
}
