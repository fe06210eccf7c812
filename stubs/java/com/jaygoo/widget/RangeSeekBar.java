// Stand-in for the RangeSeekBar library (com.jaygoo.widget, jitpack only): a one-thumb seek bar
// over [min, max]; dragging moves the thumb, reports the value and shows it as formatted text.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.DecimalFormat;

public class RangeSeekBar extends View {
    private float min = 0, max = 100, value = 0;
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");
    private String stringFormat = "%s";
    private OnRangeChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        // Only View sees the XML attributes here; the library reads its own styled attributes
        // (mode, range, colours) from attrs, and this stub ignores them.
        super(context, attrs);
        paint.setTextSize(30);
    }

    /** Vertical bars run from bottom (min) to top (max). */
    boolean isVertical() {
        return false;
    }

    public void setRange(float min, float max) {
        this.min = min;
        this.max = max;
        value = Math.max(min, Math.min(max, value));
        invalidate();
    }

    public void setIndicatorTextDecimalFormat(String formatPattern) {
        decimalFormat = new DecimalFormat(formatPattern);
    }

    public void setIndicatorTextStringFormat(String formatPattern) {
        stringFormat = formatPattern;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    private float length() {
        return isVertical() ? getHeight() : getWidth();
    }

    private float position() {
        float p = max > min ? (value - min) / (max - min) * length() : 0;
        return isVertical() ? getHeight() - p : p;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (length() <= 0) return false;
        float p = isVertical() ? getHeight() - event.getY() : event.getX();
        value = min + Math.max(0, Math.min(1, p / length())) * (max - min);
        int action = event.getActionMasked();
        if (listener != null) {
            if (action == MotionEvent.ACTION_DOWN) listener.onStartTrackingTouch(this, true);
            // This stub always has one thumb, so both values are that thumb's value and isLeft is
            // always true; the library can show two thumbs in range mode.
            listener.onRangeChanged(this, value, value, true);
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) listener.onStopTrackingTouch(this, true);
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float pos = position();
        paint.setStrokeWidth(6);
        paint.setColor(Color.LTGRAY);
        if (isVertical()) {
            canvas.drawLine(getWidth() / 2f, 0, getWidth() / 2f, getHeight(), paint);
        } else {
            canvas.drawLine(0, getHeight() / 2f, getWidth(), getHeight() / 2f, paint);
        }
        float cx = isVertical() ? getWidth() / 2f : pos, cy = isVertical() ? pos : getHeight() / 2f;
        paint.setColor(Color.rgb(0x21, 0x96, 0xf3));
        canvas.drawCircle(cx, cy, Math.min(getWidth(), getHeight()) / 4f + 4, paint);
        paint.setColor(Color.BLACK);
        canvas.drawText(String.format(stringFormat, decimalFormat.format(value)), cx + 8, cy - 8, paint);
    }
}
