package com.draralor.rrt.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A GridView that expands to its content; the same view as MyGridView.
 */
public class NoScrollGridView extends MyGridView {

	public NoScrollGridView(Context context) {
		super(context);
	}

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollGridView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
