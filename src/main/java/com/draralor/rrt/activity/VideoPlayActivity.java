/*
 * Plays one video whose address arrives in the "hash" intent extra. onCreate inflates the layout,
 * builds an ExoPlayer, attaches it to the PlayerView and loads the address; onPause stops playback
 * and onDestroy detaches and releases the player.
 */
package com.draralor.rrt.activity;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.draralor.rrt.R;
import com.draralor.rrt.databinding.ActivityVideoPlayBinding;

/**
 * 播放视频
 */
public class VideoPlayActivity extends CommonActivity {


    private PlayerView playerView;
    private ExoPlayer player;
    private String url;
    private ActivityVideoPlayBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVideoPlayBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initView();
        url = getIntent().getStringExtra("hash");
        Log.d("url====", "url" + url);

        player = new ExoPlayer.Builder(this).build();

        playerView = findViewById(R.id.videoplayer);
        playerView.setPlayer(player);


        setupMediaSource(url);

    }

    private void setupMediaSource(String videoUrl) {
        // A null or empty address leaves the player without media, so only an idle player shows.
        // prepare() alone does not start playback; it begins once playWhenReady becomes true, for
        // example from the view's controls.
        if (videoUrl != null && !videoUrl.isEmpty()) {
            MediaItem mediaItem = MediaItem.fromUri(Uri.parse(videoUrl));
            player.setMediaItem(mediaItem);
            player.prepare();
        }
    }

    private void initView() {
        findTitle();
        title.setText("");
        back.setOnClickListener((v) -> finish());

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause the player when the activity is paused
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    protected void onDestroy() {
        // The view is detached before release so it no longer holds the player, and the field is
        // nulled once released.
        if (player != null) {
            if (playerView != null) {
                playerView.setPlayer(null);
            }
            player.release();
            player = null;
        }
        super.onDestroy();
    }
}
