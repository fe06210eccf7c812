/*
 * Inflates the toast layout into this LinearLayout and shows the given message in its text view.
 * The layout's declared width and height are stored in static fields, which each new instance
 * overwrites.
 */
package com.selbemex.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selbemex.R;

public class ToastView extends LinearLayout{
	public static int viewHeight;
	public static int viewWidth;
	public ToastView(Context context, String message) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.layout_toast, this);
        View view = findViewById(R.id.ll_float_toast);
        TextView tvMessage = (TextView) findViewById(R.id.tv_toast_message);
        tvMessage.setText(message);
        viewWidth = view.getLayoutParams().width;
        viewHeight = view.getLayoutParams().height;
	}
}
