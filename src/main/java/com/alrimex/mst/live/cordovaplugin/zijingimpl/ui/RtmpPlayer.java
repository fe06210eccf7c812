/*
 * Plays an RTMP URL through a LivePlayer into a given TextureView and can overlay a loading view
 * just above it in the same parent. The constructor makes the texture view visible, binds it, and
 * records the parent and the overlay index. It then sets the source and calls prepare; when the
 * player reports it is prepared, the overlay is hidden and playback starts. release stops the
 * player and drops it.
 */
package com.alrimex.mst.live.cordovaplugin.zijingimpl.ui;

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

public class RtmpPlayer {
   LivePlayer _player  ;
   ViewGroup _parentView ;
   int _loadingViewIndex ;
   LoadingView _loadingView;

   public RtmpPlayer(Context appContext,TextureView textureView,String rtmpUrl) {
      _player = new LivePlayer(appContext);

      textureView.setVisibility(View.VISIBLE);
      _player.setTextureView(textureView);
      _parentView = (ViewGroup)textureView.getParent();
      // The overlay goes one slot after the texture view, so it is drawn over it. The index is
      // fixed here, so if the parent's children change before showLoading, the overlay lands at
      // the old position.
      _loadingViewIndex = _parentView.indexOfChild(textureView)+1 ;
      _player.setOnPlayerStateChangedListener(new OnPlayerStateChangedListener() {
         @Override
         public void onPlayerStateChange(int state) {
            // State changes are only logged; the switch has no case.
            Log.d("MainActivity","play state= "+state);
            switch (state) {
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


      _player.setDataSource( rtmpUrl);
      // The listener is set before prepare() is called, so it is in place before preparation
      // starts.
      _player.setOnPreparedListener(new OnPreparedListener() {
         @Override
         public void onPrepared() {
            hideLoading();
            _player.start();
         }
      });

      _player.prepare();
   }

   /**
    * The overlay is created and inserted once, then only its visibility changes. If this runs
    * after onPrepared has already fired, the overlay stays until hideLoading is called.
    */
   public void showLoading(Context appContext){
      if (_loadingView == null) {
         _loadingView = new LoadingView(appContext);
         _loadingView.setOnlyLoading();

         addSubView(_loadingView, _loadingViewIndex);
      }
      if (_loadingView.getVisibility() != View.VISIBLE) {
         _loadingView.setVisibility(View.VISIBLE);
      }
   }

   public void hideLoading() {
      if (_loadingView != null && _loadingView.getVisibility() != View.GONE) {
         _loadingView.setVisibility(View.GONE);
      }
   }

   void addSubView(View subView, int index) {
      ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.MATCH_PARENT);
      _parentView.addView(subView,index,params);
   }

   /**
    * Safe to call twice because _player is nulled; the loading overlay stays in the parent.
    */
   public void release() {
      if(_player!=null){
         _player.stop();
         _player.release();
         _player = null ;
      }
   }
}
