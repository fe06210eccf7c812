/*
 * A Handler loop drives the refresh. The constructor schedules the first pass, each pass schedules
 * the next, and destory ends the loop by clearing the handler that every pass checks before it
 * runs.
 */
package com.alrimex.school.live.cordovaplugin.common;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selbemex.SELBEMEX;
import com.selbemex.entities.MediaStats;

import java.util.List;

/**
 * Shows SELBEMEX media statistics as JSON text in a TextView and refreshes them until destory is
 * called.
 */
public final class DebugInfo {

	
	public static boolean isApkInDebug(Context context) {
		return false;
	}
	
	private TextView view;
	private SELBEMEX selbemex;
	private Handler handler;
	private Runnable runnable;
	
	
	
	public DebugInfo(TextView debugInfoView,SELBEMEX zijing_selbemex) {
		this.view = debugInfoView;
		this.view.setVisibility(View.VISIBLE);
		this.selbemex = zijing_selbemex;
		// A Handler created without a Looper binds to the current thread's looper, so construct
		// this on the UI thread so that the TextView updates run there.
		this.handler = new Handler();
		this.runnable = ()-> {
			this.updateDebufInfo();
		};
		// The first refresh comes after 5000 ms; updateDebufInfo then repeats every 1000 ms.
		this.handler.postDelayed(this.runnable, 5000);
	}
	
	private void updateDebufInfo() {
		if(this.handler != null) {
			StringBuffer sb = new StringBuffer();
			
			if(this.selbemex != null) {
				List<MediaStats> msList = this.selbemex.getMediaStatistics();

				for(MediaStats ms : msList) {
					Gson gson = new Gson();
					String json = gson.toJson(ms);
					sb.append(json).append("\n\n");
				}
				
				this.view.setText(sb.toString());
			}
			
			// The next pass is scheduled even when selbemex is null, so polling continues until
			// destory clears the handler.
			this.handler.postDelayed(this.runnable, 1000);
		}
		
	}
	
	/**
	 * After the first call the handler is null, so later calls do nothing.
	 */
	public void destory() {
		if(this.handler != null) {
			this.selbemex = null;
			this.view = null;
			this.handler.removeCallbacks(this.runnable);
			this.handler = null;
			this.runnable = null;
		}
	}
	
}
