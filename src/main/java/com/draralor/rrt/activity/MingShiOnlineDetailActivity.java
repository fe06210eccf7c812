/*
 * Shows one list item in detail: it reads the item passed in the "videoDetail" extra, requests its
 * live info by liveId, and then decides what the player area shows. The player, status text and
 * retry layout are created in initView before the request starts, and initDataView uses them once
 * the response arrives. The live state picks either a status message or a stream or video URL for
 * the player. Pause and resume toggle playWhenReady, and destroy releases the player.
 */
package com.draralor.rrt.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.alibaba.fastjson2.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.draralor.rrt.R;
import com.draralor.rrt.databinding.ActivityMingshiOnlineDetailBinding;
import com.draralor.rrt.entity.GetTraListEntity;
import com.draralor.rrt.entity.VideoDetailEntity;
import com.draralor.rrt.http.MyHttpClient;

import java.util.ArrayList;
import java.util.UUID;

import okhttp3.Headers;

public class MingShiOnlineDetailActivity extends CommonActivity implements View.OnClickListener {

    private VideoDetailEntity videoDetailEntity;
    private GetTraListEntity.PageData data;
    private ActivityMingshiOnlineDetailBinding binding;

    private MyPagerAdapter mAdapter;
    /**
     * Pages for the ViewPager. Only the intro view is added, so the pager has a single page at
     * index 0.
     */
    private ArrayList<View> aList;
    
    private ExoPlayer player;
    private PlayerView playerView;
    private TextView textViewStatus;
    private LinearLayout retryLayout; // 重试布局

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMingshiOnlineDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // initView must run first because initDataView, called from the response handler, uses the
        // player and the views it sets up.
        initView();
        initData();
    }

    private void initData() {
        // 获取传递的 PageData 对象
        data = (GetTraListEntity.PageData) getIntent().getSerializableExtra("videoDetail");

        showProgress();

        String url = "http://online.school-portal.example/OnlineAPI/getliveinfo?liveId=" + data.getLiveId();
        MyHttpClient.get(getCoreApplication(), url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, byte[] responseBody) {
                try {
                    MingShiOnlineDetailActivity.this.hideProgress();

                    // Line breaks are removed from the body before it is parsed as JSON.
                    videoDetailEntity = JSON.parseObject(new String(responseBody).replaceAll("\n", "").replaceAll("\r", ""), VideoDetailEntity.class);

                    // The pager adapter and the player source are set up only on a successful
                    // parse. A failed request leaves both empty.
                    initDataView();

                } catch (Exception e) {
                    Toast.makeText(getApplication(), "getliveinfo数据处理失败", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Headers headers, byte[] responseBody, Throwable error) {
                MingShiOnlineDetailActivity.this.hideProgress();
                // 处理请求失败
                Toast.makeText(getApplication(), "数据获取失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initView() {
        findTitle();

        // 标题
        title.setText("直播详情");
        back.setOnClickListener(v -> MingShiOnlineDetailActivity.this.finish());

        // 点击切换到简介页
        binding.llTab3.setOnClickListener(this);

        //设置初始状态背景颜色
        binding.tvBackTab3.setBackground(getResources().getDrawable(R.color.button_bg_color));
        binding.tvTab3.setTextColor(getResources().getColor(R.color.button_bg_color));

        // view
        aList = new ArrayList<>();
        LayoutInflater layoutInflater = getLayoutInflater();
        View info = layoutInflater.inflate(R.layout.mingshi_online_view_zhibojianjie, null, false);
        aList.add(info);

        initializePlayer();
    }

    private void initDataView() {
        // The adapter is built here, not in initView, because it needs the parsed detail.
        mAdapter = new MyPagerAdapter(aList, getApplication(), videoDetailEntity);
        binding.vpContent.setAdapter(mAdapter);

        // States 0, 3, 5 and 99, and state 2 without review, show a message and hide the retry
        // layout. States 1 and 4, and state 2 with review, load media. Any other value leaves the
        // player area unchanged.
        switch (videoDetailEntity.getLiveState()){
            case 0:
                // 直播状态：未开始
                textViewStatus.setText("直播还未开始");
                retryLayout.setVisibility(View.GONE);
                break;
            case 1:
                // 直播状态：直播中
                textViewStatus.setVisibility(View.GONE);
                // A new random UUID is added as uid, so each opening of the screen requests a
                // different stream URL.
                setupMediaSource("http://live.school-portal.example:5021/live_hls/"+videoDetailEntity.getLiveChannel()+"/playlist.m3u8?uid=" + UUID.randomUUID().toString());
                break;
            case 2:
                // 直播状态：直播结束
                if (videoDetailEntity.getCouldReview() == 0) {
                    // 不能看回放
                    textViewStatus.setText("直播已经结束,当前转码中");
                    retryLayout.setVisibility(View.GONE);

                } else if (videoDetailEntity.getCouldReview() == 1) {
                    // 可以看回放
                    setupMediaSource("https://fs1.school-portal.example/vod/" + videoDetailEntity.getLiveVideoURL());
                }
                break;
            case 3:
                // 直播状态：直播正在转码中
                textViewStatus.setText("直播正在转码中");
                retryLayout.setVisibility(View.GONE);
                break;
            case 4:
                // 直播状态：播放视频地址
                textViewStatus.setVisibility(View.GONE);
                // In this state the server supplies the full URL, which is used as it is.
                setupMediaSource(videoDetailEntity.getLiveVideoURL());
                break;
            case 5:
                // 直播状态：无权限
                textViewStatus.setText("所在区域或单位无权限");
                retryLayout.setVisibility(View.GONE);
                break;
            case 99:
                // 直播状态：不存在
                textViewStatus.setText("直播不存在");
                retryLayout.setVisibility(View.GONE);
                break;
        }

    }

    private void initializePlayer() {
        player = new ExoPlayer.Builder(this)
                .build();
        
        // textViewStatus and retryLayout are looked up inside the player view, not the activity
        // root.
        playerView = findViewById(R.id.videoplayer);
        playerView.setPlayer(player);
        
        textViewStatus = playerView.findViewById(R.id.tv_zhibao_daojishi);
        retryLayout = playerView.findViewById(R.id.retry_layout);

        // 监听播放器状态
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                // The retry layout is hidden once playback is ready and shown on any player error.
                // Nothing else on this path hides it.
                if (state == Player.STATE_READY) {
                    // 播放准备就绪，隐藏重试布局
                    retryLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                // 播放失败，显示重试布局
                retryLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    private void setupMediaSource(String videoUrl) {
        // A null or empty URL leaves the player without a media item.
        if (videoUrl == null || videoUrl.isEmpty()) {
            return;
        }

        MediaItem mediaItem = MediaItem.fromUri(Uri.parse(videoUrl));
        player.setMediaItem(mediaItem);
        // Playback starts once the player is ready only while playWhenReady is true. onResume sets
        // it to true after onCreate.
        player.prepare();
    }

    @Override
    public void onClick(View v) {
        if (v == binding.llTab3) {
            // Index 0 is the only page, the intro view.
            binding.vpContent.setCurrentItem(0);

            binding.tvBackTab3.setBackground(getResources().getDrawable(R.color.button_bg_color));
            binding.tvTab3.setTextColor(getResources().getColor(R.color.button_bg_color));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            // Keeps the loaded media but stops playing until onResume sets playWhenReady again.
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            // Set to null after release so that the null checks in onPause and onResume skip the
            // released player.
            player.release();
            player = null;
        }
    }

    @Override
    public void setStatusBar(int colorRes) {
        // 不做任何处理
    }
}
