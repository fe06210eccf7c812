package com.alrimex.mst.live.cordovaplugin.tencentimpl.snapshot;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.ViewGroup;

import com.alrimex.mst.live.cordovaplugin.tencentimpl.LiveInfo;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * While started, takes a picture of the local camera every few seconds and uploads it as a JPEG
 * to the image upload address given at init, so the teacher sees the small-class student.
 */
public class TXSnapshotManager {
    private static final int INTERVAL_MS = 5000;
    private final TRTCCloud trtcCloud;
    private ViewGroup container;
    private Bitmap lastSnapshot;

    private final Runnable snapshotTask = new Runnable() {
        @Override
        public void run() {
            trtcCloud.snapshotVideo(null, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, bmp -> {
                lastSnapshot = bmp;
                upload(bmp);
            });
            if (container != null) {
                container.postDelayed(this, INTERVAL_MS);
            }
        }
    };

    public TXSnapshotManager(TRTCCloud trtcCloud) {
        this.trtcCloud = trtcCloud;
    }

    public void startSnapshot(ViewGroup container) {
        this.container = container;
        container.postDelayed(snapshotTask, INTERVAL_MS);
    }

    public TXSnapshotManager stopSnapshot() {
        if (container != null) {
            container.removeCallbacks(snapshotTask);
            container = null;
        }
        return this;
    }

    public void release() {
        if (lastSnapshot != null) {
            lastSnapshot.recycle();
            lastSnapshot = null;
        }
    }

    private void upload(Bitmap bmp) {
        if (bmp == null) {
            return;
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
        final byte[] body = jpeg.toByteArray();
        new Thread(() -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(LiveInfo.instance.getImageUploadUrl()).openConnection();
                conn.setRequestMethod("PUT");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "image/jpeg");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body);
                }
                conn.getResponseCode();
                conn.disconnect();
            } catch (Exception e) {
                Log.e("TXSnapshotManager", "upload failed", e);
            }
        }).start();
    }
}
