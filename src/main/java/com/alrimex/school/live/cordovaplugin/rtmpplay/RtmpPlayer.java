/*
 * Plays a stream URL into a given TextureView through a LivePlayer, and can lay a loading view
 * over the video in the same parent. The constructor shows the texture view, attaches the player,
 * records where an overlay should go, registers listeners, sets the data source and calls prepare.
 * When the prepared callback fires, it hides any loading view and starts playback. showLoading
 * creates the overlay on first use and only re-shows it after that. release stops and frees the
 * player and clears the reference, so later release calls do nothing.
 */
package com.alrimex.school.live.cordovaplugin.rtmpplay;

import android.content.Context;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.aliyun.iotx.linkvisual.media.video.PlayerException;
import com.aliyun.iotx.linkvisual.media.video.listener.OnErrorListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnPlayerStateChangedListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnPreparedListener;
import com.aliyun.iotx.linkvisual.media.video.player.LivePlayer;
import com.alrimex.mst.live.cordovaplugin.zijingimpl.ui.LoadingView;

public class RtmpPlayer {

    /**
     * Set to null by release; the null check there makes repeated release calls harmless.
     */
    LivePlayer _player;
    ViewGroup _parentView;
    /**
     * The index just after the texture view in its parent, computed once in the constructor. A
     * child added there is drawn above the video. Example: a texture view at index 2 gives 3.
     */
    int _loadingViewIndex;
    LoadingView _loadingView;

    public RtmpPlayer(Context appContext, TextureView textureView, final String rtmpUrl) {
        _player = new LivePlayer(appContext);
        textureView.setVisibility(View.VISIBLE);
        _player.setTextureView(textureView);
        // The texture view must already sit inside a ViewGroup; without a parent, the indexOfChild
        // call on the next line fails.
        _parentView = (ViewGroup)textureView.getParent();
        _loadingViewIndex = _parentView.indexOfChild(textureView) + 1;

        _player.setOnPlayerStateChangedListener(new OnPlayerStateChangedListener() {
            @Override
            public void onPlayerStateChange(int playerState) {
                Log.d("MainActivity", "play state= " + playerState);
                switch (playerState) {
                    default:
                        break;
                }
            }
        });

        _player.setOnErrorListener(new OnErrorListener() {
            @Override
            public void onError(PlayerException e) {

            }
        });

        _player.setDataSource(rtmpUrl);
        // The prepared listener is registered before prepare() is called below, so it is in place
        // whenever preparation completes.
        _player.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared() {
                hideLoading();
                _player.start();
            }
        });
        _player.prepare();
    }

    public void showLoading(Context appContext) {
        // The overlay is built and inserted only once; later calls only make it visible again.
        if (_loadingView == null) {
            _loadingView = new LoadingView(appContext);
            _loadingView.setOnlyLoading();
            addSubView(_loadingView, _loadingViewIndex);
        }
        if(_loadingView.getVisibility() != View.VISIBLE){
            _loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading() {
        // Does nothing when showLoading has never run or the overlay is already gone.
        if (_loadingView != null && _loadingView.getVisibility() != View.GONE) {
            _loadingView.setVisibility(View.GONE);
        }
    }

    void addSubView(View subView, int index) {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // MATCH_PARENT layout params make the overlay cover the whole parent area.
        _parentView.addView(subView, index, layoutParams);
    }

    public void release() {
        if (_player != null) {
            _player.stop();
            _player.release();
            _player = null;
        }
    }
}
