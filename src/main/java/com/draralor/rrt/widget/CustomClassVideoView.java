package com.draralor.rrt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.draralor.rrt.databinding.LayoutClassVideoBinding;

/**
 * One micro-class video tile: cover, title, uploader, play and like counts
 * (layout_class_video).
 */
public class CustomClassVideoView extends LinearLayout {

	public CustomClassVideoView(Context context) {
		this(context, null);
	}

	public CustomClassVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutClassVideoBinding.inflate(LayoutInflater.from(context), this, true);
	}
}
