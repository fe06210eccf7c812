/*
 * Displays one file passed in as the ex_datas_file extra, choosing how by substring tests on its
 * extension. Media types play in an ExoPlayer bound to the videoplayer view. Office and PDF types
 * load in the WebView through an online viewer prefix followed by the URL-encoded file address,
 * and images are wrapped in an img tag. Any other type closes the screen with a toast. The player
 * is created in initViews before initDatas may hand it a media item, and it is paused in onPause
 * and released in onDestroy.
 */
package com.draralor.rrt.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.draralor.rrt.R;
import com.draralor.rrt.databinding.ActivityMingshiYueduFileListReadBinding;
import com.draralor.rrt.entity.Files;

public class MingShiYueDuFileListReadActivity extends CommonActivity {
	private ActivityMingshiYueduFileListReadBinding binding;
	private ExoPlayer player;
	private PlayerView playerView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = ActivityMingshiYueduFileListReadBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		initViews();
		initDatas();
	}

	private void initViews() {
		findTitle();
		back.setOnClickListener(view -> {
			finish();
		});
		initializePlayer();
	}

	private void initDatas() {
		Files files = (Files) this.getIntent().getSerializableExtra("ex_datas_file");
		// A file counts as media when its extension contains mp but not bmp, so mp4 passes, while
		// bmp, which also contains mp, falls through to the image branch. Only one of the two
		// views is left visible.
		binding.wvRead.setVisibility(files.getFileExt().contains("mp") && !files.getFileExt().contains("bmp")?View.GONE:View.VISIBLE);
		binding.videoplayer.setVisibility(files.getFileExt().contains("mp") && !files.getFileExt().contains("bmp")?View.VISIBLE:View.GONE);
		String docUrl;
		title.setText(files.getFileName());
		if (files.getFileExt().contains("mp") && !files.getFileExt().contains("bmp")) {
			binding.wvRead.setVisibility(View.GONE);
			setupMediaSource(files.getFileAddress());
			return;
		} else if (files.getFileExt().contains("xls") || files.getFileExt().contains("doc") || files.getFileExt().contains("txt") || files.getFileExt().contains("ppt")) {
			docUrl = "https://view.officeapps.live.com/op/embed.aspx?src=";
		} else if (files.getFileExt().contains("pdf")) {
			docUrl = "http://view.lyge.cn/web/viewer.html?furl=";
		} else if (files.getFileExt().contains("jpeg")|| files.getFileExt().contains("jpg")|| files.getFileExt().contains("gif")|| files.getFileExt().contains("png")|| files.getFileExt().contains("bmp")) {
			// The address is HTML-escaped before it goes into the src attribute; the page is a
			// single img element pointing at the file.
			binding.wvRead.loadDataWithBaseURL(null,
					"<img src=\"" +
							TextUtils.htmlEncode(files.getFileAddress()) + "\" />",
					"text/html", "UTF-8", null);
			return;
		}else {
			Toast.makeText(getBaseContext(), "该格式不受支持", Toast.LENGTH_SHORT).show();
			docUrl = "";
			finish();
			return;
		}
		// Uri.encode percent-encodes reserved characters such as ?, & and /, so the whole file
		// address reaches the viewer as one parameter value.
		binding.wvRead.loadUrl(docUrl + Uri.encode(files.getFileAddress()));
		binding.wvRead.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});

		WebSettings webSettings = binding.wvRead.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// A cached copy is used when one exists, regardless of expiry; otherwise the page comes
		// from the network.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

		binding.wvRead.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The progress indicator stays up while loading and is hidden once progress
				// reaches 100.
				if (newProgress == 100) {
					//隐藏进度条加载完成
					MingShiYueDuFileListReadActivity.this.hideProgress();
				} else {
					//显示进度条开启加载
					MingShiYueDuFileListReadActivity.this.showProgress();
				}
			}
		});

	}

	/**
	 * Creates the player and attaches it to the videoplayer view before any media is set.
	 */
	private void initializePlayer() {
		player = new ExoPlayer.Builder(this).build();
		playerView = findViewById(R.id.videoplayer);
		playerView.setPlayer(player);
	}

	private void setupMediaSource(String videoUrl) {
		// A null or empty address leaves the player without an item.
		if (videoUrl == null || videoUrl.isEmpty()) return;

		MediaItem mediaItem = MediaItem.fromUri(Uri.parse(videoUrl));
		player.setMediaItem(mediaItem);
		// prepare() begins loading the item; no call here starts playback.
		player.prepare();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (player != null) {
			player.setPlayWhenReady(false);
		}
	}

	@Override
	protected void onDestroy() {
		if (player != null) {
			player.release();
			// Nulled after release so that onPause skips the released player.
			player = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen and then still passes the event on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
