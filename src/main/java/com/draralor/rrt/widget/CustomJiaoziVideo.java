package com.draralor.rrt.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JZVideoPlayerStandard;

/**
 * The micro-class video player: JiaoZi's standard player, its cover picture in thumbImageView.
 */
public class CustomJiaoziVideo extends JZVideoPlayerStandard {

	public CustomJiaoziVideo(Context context) {
		super(context);
	}

	public CustomJiaoziVideo(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
