package com.draralor.rrt.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView for question text inside a list row: it takes the height of its content and leaves
 * vertical scrolling to the list.
 */
public class WebViewMod extends WebView {

	public WebViewMod(Context context) {
		super(context);
	}

	public WebViewMod(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WebViewMod(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
