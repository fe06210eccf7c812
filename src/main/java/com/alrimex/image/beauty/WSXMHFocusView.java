/*
 * View that draws a focus square only while focusing is true. beginFocus shows the square white,
 * endFocus turns it green on success and schedules hiding it 800 ms later.
 */
package com.alrimex.image.beauty;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Focus frame of the camera screen: a square in the middle while the camera focuses, green once
 * it has focused, hidden again after a moment.
 */
public class WSXMHFocusView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean focusing;
    private boolean focused;

    public WSXMHFocusView(Context context) {
        this(context, null);
    }

    public WSXMHFocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
    }

    public void beginFocus() {
        focusing = true;
        focused = false;
        invalidate();
    }

    public void endFocus(boolean success) {
        focused = success;
        invalidate();
        // The delayed runnable runs on the view's UI thread and clears only focusing, so the
        // square, green or white, stays visible until it runs.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                focusing = false;
                invalidate();
            }
        }, 800);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!focusing) {
            return;
        }
        paint.setColor(focused ? Color.GREEN : Color.WHITE);
        // The square's side is a quarter of the shorter view side, centred. For a 1080 by 1920
        // view, half is 135, giving a 270 px square from 405 to 675 horizontally and 825 to 1095
        // vertically.
        float half = Math.min(getWidth(), getHeight()) / 8f;
        canvas.drawRect(getWidth() / 2f - half, getHeight() / 2f - half,
                getWidth() / 2f + half, getHeight() / 2f + half, paint);
    }
}
