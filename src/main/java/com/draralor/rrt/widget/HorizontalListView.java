package com.draralor.rrt.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The horizontally scrolling list; the same view as com.telrolin.widget.HorizontalListView.
 */
public class HorizontalListView extends com.telrolin.widget.HorizontalListView {

	public HorizontalListView(Context context) {
		super(context);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
