/*
 * Draws a rule-of-thirds grid as two vertical and two horizontal white 1-pixel lines. The lines
 * divide the full screen size, not the view's own size, into three columns and three rows.
 */
package com.alrimex.image.beauty;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class WSXMHReferenceLine extends View {

	// 主画笔
	private Paint mLinePaint;

	public WSXMHReferenceLine(Context context) {
		super(context);
		init();
	}

	public WSXMHReferenceLine(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public WSXMHReferenceLine(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// 初始化画笔
		mLinePaint = new Paint();
		mLinePaint.setAntiAlias(true);
		mLinePaint.setColor(Color.parseColor("#ffffffff"));
		mLinePaint.setStrokeWidth(1);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width=WSXMHUtils.getScreenWH(getContext()).widthPixels;
		int height=WSXMHUtils.getScreenWH(getContext()).heightPixels;

		int lineSpaceW=width/3;
		int lineSpaceH=height/3;

		int rowid=0;
		int columnid=0;


		// The counter stops after two lines, so rounding cannot add a third. Example: with width
		// 1081, lineSpaceW is 360 and i would reach 1080, which is below 1081, but the break stops
		// it.
		for(int i=lineSpaceW;i<width;i+=lineSpaceW){
			if(columnid==2) break;
			columnid++;
			canvas.drawLine(i, 0, i, height, mLinePaint);
		}

		for(int i=lineSpaceH;i<height;i+=lineSpaceH){
			if(rowid==2) break;
			rowid++;
			canvas.drawLine(0, i, width, i, mLinePaint);
		}

	}

}
