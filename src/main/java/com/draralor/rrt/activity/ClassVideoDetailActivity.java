/*
 * Shows one micro-lesson video: the player, its metadata, and collect and like toggles. onCreate
 * binds views and calls initData, which takes the video id from the "videoInfo" extra and fetches
 * the full detail. On success, initData stores it in getVideoDetailById, posts a play record and
 * calls initWeiKeDetail to fill the views and register the click handlers. onClick then uses the
 * stored detail to choose the collect or like endpoint and flips the local flag once the server
 * accepts. Playback is released in onPause, and back presses go to the player first.
 */
package com.draralor.rrt.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.JZVideoPlayer;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.draralor.rrt.R;
import com.draralor.rrt.entity.GetVideoDetailById;
import com.draralor.rrt.entity.NewestMicroVideos;
import com.draralor.rrt.http.MyHttpClient;
import com.draralor.rrt.utils.DateUtils;
import com.draralor.rrt.widget.CustomJiaoziVideo;
import com.youth.banner.loader.ImageLoader;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * @function 微课详情
 */

public class ClassVideoDetailActivity extends CommonActivity implements View.OnClickListener {

    @BindView(R.id.videoplayer)
    CustomJiaoziVideo videoplayer;
    @BindView(R.id.tv_video_title)
    TextView tvVideoTitle;
    @BindView(R.id.tv_xueke_banben)
    TextView tvXuekeBanben;
    @BindView(R.id.tv_nianji_xueqi)
    TextView tvNianjiXueqi;
    @BindView(R.id.tv_sc_shijian)
    TextView tvScShijian;
    @BindView(R.id.tv_bofang_num)
    TextView tvBofangNum;
    @BindView(R.id.tv_xihuan_num)
    TextView tvXihuanNum;
    @BindView(R.id.tv_neirong_jianjie)
    TextView tvNeirongJianjie;
    @BindView(R.id.iv_shoucang)
    ImageView ivShoucang;
    @BindView(R.id.iv_xihuan)
    ImageView ivXihuan;
    @BindView(R.id.ll_xihuan_view)
    LinearLayout llXihuanView;
    @BindView(R.id.ll_shoucang_view)
    LinearLayout llShoucangView;
    /**
     * Stays null until the detail request succeeds; onClick can use it without a null check
     * because its listeners are registered only in initWeiKeDetail, after this is set.
     */
    private GetVideoDetailById getVideoDetailById;
    /**
     * Only its id is used, to build the detail query.
     */
    NewestMicroVideos newestMicroVideos;

    /**
     * Overridden with an empty body, so this screen does no status bar setup of its own.
     */
    @Override
    public void setStatusBar(int i) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_video_detail);
        ButterKnife.bind(this);
        // The inherited title and back fields are used only after findTitle is called.
        findTitle();
        title.setText("微课详情");
        back.setOnClickListener(View -> {
            finish();
        });
        initData();
    }

    /**
     * 查询微课详情
     */
    private void initData() {
        showProgress();
        // The caller must pass a NewestMicroVideos under "videoInfo"; its id is the only value
        // taken from it.
        newestMicroVideos = (NewestMicroVideos) getIntent().getSerializableExtra("videoInfo");
        String urlParam = "/microvideo/getVideoDetailById?videoId=" + newestMicroVideos.getId();
        MyHttpClient.getForLeJiao(getCoreApplication(), urlParam, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, org.apache.http.Header[] headers, byte[] bytes) {
                try {
                    hideProgress();
                    // Line breaks are removed from the raw response text before it is parsed as
                    // JSON.
                    String dtStr = new String(bytes).replaceAll("\n", "").replaceAll("\r", "");
                    getVideoDetailById = JSON.parseObject(dtStr, GetVideoDetailById.class);
                    // Records a play for this user and video; the handler has no overrides, so the
                    // response is ignored and nothing waits for it.
                    RequestParams params = new RequestParams();
                    String lejiao_userid = getCoreApplication().getPreferenceConfig().getString("lejiao_userid", "");
                    params.put("userId", lejiao_userid);
                    params.put("videoId", getVideoDetailById.getId());
                    MyHttpClient.postForLeJiao(getCoreApplication(), "/microvideo/play", params, new JsonHttpResponseHandler() {
                    });
                    // The views are filled only after parsing succeeds; any exception in this
                    // block shows a toast and leaves the screen unfilled, with the progress
                    // already hidden.
                    initWeiKeDetail();
                } catch (Exception e) {
                    Toast.makeText(getApplication(), "微课详情数据处理失败", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, org.apache.http.Header[] headers, byte[] bytes, Throwable throwable) {
                hideProgress();
                Toast.makeText(getApplication(), "数据获取失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initWeiKeDetail() {
        // A URL without an "http" prefix gets "/" put in front, so "v/a.mp4" becomes "/v/a.mp4";
        // the cover URL below follows the same rule.
        videoplayer.setUp(getVideoDetailById.getUrl().startsWith("http") ? getVideoDetailById.getUrl() : "/"+getVideoDetailById.getUrl(), 0, getVideoDetailById.getName());
        new GlideImageLoader().displayImage(getApplicationContext(), getVideoDetailById.getCoverUrl().startsWith("http") ? getVideoDetailById.getCoverUrl() : "/"+getVideoDetailById.getCoverUrl(), videoplayer.thumbImageView);
        tvVideoTitle.setText(getVideoDetailById.getName());
        tvXuekeBanben.setText(getVideoDetailById.getSubjectName() + "/" + getVideoDetailById.getVersionName());
        tvScShijian.setText("上传时间：" + DateUtils.ConverToString(getVideoDetailById.getCreatedAt(), "yyyy年MM月dd日 HH:mm"));
        tvBofangNum.setText(getVideoDetailById.getPlayCount() + "次播放");
        // Adding "" makes the count a String, so setText shows it as text.
        tvXihuanNum.setText(getVideoDetailById.getLikeCount() + "");
        tvNeirongJianjie.setText(getVideoDetailById.getTextBookMenuName());
        // The icons start from the server's collected and liked flags; onClick later redraws them
        // from the local flags.
        ivShoucang.setBackground(getResources().getDrawable(getVideoDetailById.isCollected() ? R.drawable.collection_icon_select : R.drawable.collection_icon_nomal));
        llShoucangView.setOnClickListener(this);
        ivXihuan.setBackground(getResources().getDrawable(getVideoDetailById.isLiked() ? R.drawable.icon_heart_select : R.drawable.icon_heart));
        llXihuanView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_shoucang_view:
                showProgress();
                String url = "";
                // The endpoint follows the current state: an item that is already collected calls
                // nocollect, and an item that is not calls collect.
                url += getVideoDetailById.isCollected() ? "/microvideo/nocollect" : "/microvideo/collect";
                RequestParams params = new RequestParams();
                String lejiao_userid = getCoreApplication().getPreferenceConfig().getString("lejiao_userid", "");
                params.put("userId", lejiao_userid);
                params.put("videoId", getVideoDetailById.getId());
                MyHttpClient.postForLeJiao(getCoreApplication(), url, params, new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, org.apache.http.Header[] headers, JSONObject response) {
                        // The local flag flips and the icon is redrawn only after the server
                        // reports success; on failure both stay as they were.
                        getVideoDetailById.setCollected(!getVideoDetailById.isCollected());
                        ivShoucang.setBackground(getResources().getDrawable(getVideoDetailById.isCollected() ? R.drawable.collection_icon_select : R.drawable.collection_icon_nomal));
                        hideProgress();
                        Toast.makeText(getBaseContext(), "操作成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(int statusCode, org.apache.http.Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        hideProgress();
                        Toast.makeText(getBaseContext(), "操作失败", Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case R.id.ll_xihuan_view:
                showProgress();
                // url, params and lejiao_userid are reused from the first case because all cases
                // of a switch share one scope.
                url = "";
                url += getVideoDetailById.isLiked() ? "/microvideo/nolike" : "/microvideo/like";
                params = new RequestParams();
                lejiao_userid = getCoreApplication().getPreferenceConfig().getString("lejiao_userid", "");
                params.put("userId", lejiao_userid);
                params.put("videoId", getVideoDetailById.getId());
                MyHttpClient.postForLeJiao(getCoreApplication(), url, params, new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, org.apache.http.Header[] headers, JSONObject response) {
                        getVideoDetailById.setLiked(!getVideoDetailById.isLiked());
                        ivXihuan.setBackground(getResources().getDrawable(getVideoDetailById.isLiked() ? R.drawable.icon_heart_select : R.drawable.icon_heart));
                        hideProgress();
                        Toast.makeText(getBaseContext(), "操作成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(int statusCode, org.apache.http.Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        hideProgress();
                        Toast.makeText(getBaseContext(), "操作失败", Toast.LENGTH_SHORT).show();
                    }
                });
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The activity closes only when the player does not handle the back press itself.
        if (!JZVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases every player when the screen leaves the foreground, so playback does not
        // continue behind other screens.
        JZVideoPlayer.releaseAllVideos();
    }

    /**
     * Loads the path, which must be a String, into the given ImageView with Picasso;
     * initWeiKeDetail uses it for the video thumbnail.
     */
    class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {

            Picasso.with(context).load((String) path).into(imageView);
        }
    }
}
