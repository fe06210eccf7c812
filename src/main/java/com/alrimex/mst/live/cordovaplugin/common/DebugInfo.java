package com.alrimex.mst.live.cordovaplugin.common;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selbemex.SELBEMEX;
import com.selbemex.entities.MediaStats;

import java.util.List;

/**
 * Shows the JSON of every media stat from the SELBEMEX instance in the TextView, and refreshes it on
 * a Handler loop until destory() is called.
 */
public final class DebugInfo {

    private TextView view = null;
    private SELBEMEX selbemex = null;
    private Handler handler = null;
    private Runnable runnable = null;

    public static boolean isApkInDebug(Context context) {
        return false;
    }

    public DebugInfo(TextView view, SELBEMEX zijing_selbemex) {
        this.view = view;
        this.view.setVisibility(View.VISIBLE);
        this.selbemex = zijing_selbemex;

        // new Handler() binds to the calling thread's Looper, so the refresh loop and the TextView
        // updates run on the thread that built this object.
        handler = new Handler();
        runnable = () -> this.updateDebufInfo();
        // The first refresh runs after 5000 ms. Each refresh then reposts itself every 1000 ms.
        handler.postDelayed(this.runnable, 5000);
    }

    private void updateDebufInfo() {
        // A null handler means destory() has run, so nothing is reposted and the loop ends.
        if (this.handler != null) {
            StringBuffer sb = new StringBuffer();
            if (selbemex != null) {
               List<MediaStats> msList = selbemex.getMediaStatistics();
               for (MediaStats ms : msList) {
                   Gson gson = new Gson();
                   String json = gson.toJson(ms);
                   sb.append(json);
                   sb.append("\n\n");
               }
               this.view.setText(sb.toString());
            }
            // Reposts even when selbemex is null, so the loop keeps running until destory().
            this.handler.postDelayed(this.runnable, 1000);
        }
    }

    public void destory() {
        if (this.handler != null) {
            this.selbemex = null;
            this.view = null;
            this.handler.removeCallbacks(this.runnable);
            this.handler = null;
            this.runnable = null;
        }
    }

}
