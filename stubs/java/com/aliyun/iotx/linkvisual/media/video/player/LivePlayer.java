// Plain stand-in for the LinkVisual media SDK (Aliyun's repository, not on Maven Central; its player is native).
// There is no decoder here: prepare() reports that the stream can't be played.
package com.aliyun.iotx.linkvisual.media.video.player;

import android.content.Context;
import android.view.TextureView;

import com.aliyun.iotx.linkvisual.media.video.PlayerException;
import com.aliyun.iotx.linkvisual.media.video.listener.OnErrorListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnPlayerStateChangedListener;
import com.aliyun.iotx.linkvisual.media.video.listener.OnPreparedListener;

public class LivePlayer {
    public TextureView textureView;
    public String dataSource;
    private OnErrorListener onErrorListener;

    public LivePlayer(Context context) {
    }

    public void setTextureView(TextureView textureView) {
        this.textureView = textureView;
    }

    public void setDataSource(String url) {
        this.dataSource = url;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
    }

    public void setOnErrorListener(OnErrorListener listener) {
        this.onErrorListener = listener;
    }

    public void setOnPlayerStateChangedListener(OnPlayerStateChangedListener listener) {
    }

    public void prepare() {
        if (onErrorListener != null) {
            onErrorListener.onError(new PlayerException("no media engine: " + dataSource));
        }
    }

    public void start() {
    }

    public void stop() {
    }

    public void release() {
    }
}
