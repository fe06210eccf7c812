/*
 * change, setMainText and setSecondaryText store a value and call invalidate, and onDraw
 * recomputes the ring's square from the current view size on every draw. Stroke widths and text
 * sizes are set once in the constructor in dp, scaled by the screen density.
 */
package com.draralor.rrt.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top by a number of degrees (0 to 360), with a main text in
 * its middle and a smaller second text below it.
 */
public class CircleProgressBarView extends View {

	private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mainTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint secondaryTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int degrees;
	private String mainText = "";
	private String secondaryText = "";

	public CircleProgressBarView(Context context) {
		this(context, null);
	}

	public CircleProgressBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(8 * density);
		ringPaint.setColor(Color.rgb(0xDD, 0xDD, 0xDD));
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeWidth(8 * density);
		progressPaint.setColor(Color.rgb(0x2E, 0xB9, 0x81));
		mainTextPaint.setTextAlign(Paint.Align.CENTER);
		mainTextPaint.setTextSize(32 * density);
		mainTextPaint.setColor(Color.rgb(0x33, 0x33, 0x33));
		secondaryTextPaint.setTextAlign(Paint.Align.CENTER);
		secondaryTextPaint.setTextSize(14 * density);
		secondaryTextPaint.setColor(Color.rgb(0x99, 0x99, 0x99));
	}

	/**
	 * Sets the filled part of the ring in degrees.
	 */
	public void change(int degrees) {
		// Clamps to 0..360, so 450 becomes 360 and -20 becomes 0, and the arc never sweeps past a
		// full circle.
		this.degrees = Math.max(0, Math.min(degrees, 360));
		invalidate();
	}

	public void setMainText(String text) {
		mainText = text == null ? "" : text;
		invalidate();
	}

	public void setSecondaryText(String text) {
		secondaryText = text == null ? "" : text;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The stroke is centred on the oval edge, so insetting by half its width keeps the ring
		// inside the view; with density 2 the stroke is 16 and half is 8, and a 200x100 view gives
		// size 100, left 58, top 8 and an oval from 58 to 142 across and 8 to 92 down.
		float half = ringPaint.getStrokeWidth() / 2;
		float size = Math.min(getWidth(), getHeight());
		float left = (getWidth() - size) / 2 + half;
		float top = (getHeight() - size) / 2 + half;
		oval.set(left, top, left + size - 2 * half, top + size - 2 * half);
		canvas.drawArc(oval, 0, 360, false, ringPaint);
		canvas.drawArc(oval, -90, degrees, false, progressPaint);
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// cy is the text baseline, so the main text sits just above the centre; the second line's
		// baseline is two of its own text sizes lower.
		canvas.drawText(mainText, cx, cy, mainTextPaint);
		canvas.drawText(secondaryText, cx, cy + secondaryTextPaint.getTextSize() * 2, secondaryTextPaint);
	}
}
