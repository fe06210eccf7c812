/*
 * Sets the ImageView's matrix as the product of two parts. baseMatrix fits the drawable to the
 * padded view by the scale type, and suppMatrix collects the user's pinch and two-finger pan;
 * getImageMatrix joins them and apply pushes the result into the view. update must run again after
 * the drawable or the view size changes, and it resets the zoom. onTouch tracks the average finger
 * position and reports one-finger drags to the OnScrollListener as image-pixel points together
 * with the zoom.
 */
package com.alrimex.image.beauty.photoview;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Fits the image into its ImageView by the scale type and applies the user's zoom: two fingers
 * pinch and move the image, one finger is reported to the scroll listener in image pixels (the
 * eraser strokes).
 */
public class PhotoViewAttacher implements View.OnTouchListener {

    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    private OnScrollListener onScrollListener;
    /**
     * Average finger position of the previous event, in view coordinates; each move delta is
     * measured against it.
     */
    private float lastX, lastY;
    private boolean multiTouch;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(this);
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scaling about the focus point keeps the spot under the fingers in place.
                // postScale multiplies into any earlier zoom, so factors of 1.1 and then 1.2 give
                // 1.32.
                suppMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        if (scaleType != ImageView.ScaleType.MATRIX) {
            this.scaleType = scaleType;
            update();
        }
    }

    public Matrix getImageMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    /** Recomputes the fit of the current image and drops the zoom. */
    public void update() {
        Drawable d = imageView.getDrawable();
        int viewW = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int viewH = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        baseMatrix.reset();
        suppMatrix.reset();
        // Before layout the view size is 0, so both matrices stay at identity until an update
        // after layout.
        if (d != null && viewW > 0 && viewH > 0) {
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, viewW, viewH);
            if (scaleType == ImageView.ScaleType.CENTER) {
                // CENTER does not scale: a 600 px wide image in a 1000 px wide view is moved right
                // by 200.
                baseMatrix.postTranslate((viewW - src.width()) / 2f, (viewH - src.height()) / 2f);
            } else if (scaleType == ImageView.ScaleType.FIT_XY) {
                baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.FILL);
            } else if (scaleType == ImageView.ScaleType.FIT_START) {
                baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.START);
            } else if (scaleType == ImageView.ScaleType.FIT_END) {
                baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.END);
            } else {
                baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
            }
        }
        apply();
    }

    private void apply() {
        imageView.setImageMatrix(getImageMatrix());
    }

    private float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        // Reads only the user zoom held in suppMatrix, so the value is 1 right after update,
        // whatever the fit scale.
        return values[Matrix.MSCALE_X];
    }

    private Point toImage(float x, float y) {
        Matrix inverse = new Matrix();
        // Inverting the combined matrix maps a view point back to drawable pixels; the result is
        // truncated to int.
        getImageMatrix().invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return new Point((int) p[0], (int) p[1]);
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        scaleDetector.onTouchEvent(ev);
        float x = 0, y = 0;
        // On a lifting pointer, that pointer is left out of the average, so the position does not
        // jump when a finger leaves.
        int skip = ev.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? ev.getActionIndex() : -1;
        int count = skip >= 0 ? ev.getPointerCount() - 1 : ev.getPointerCount();
        for (int i = 0; i < ev.getPointerCount(); i++) {
            if (i == skip) {
                continue;
            }
            // Fingers at (100, 200) and (300, 400) give (200, 300). When the second finger lifts,
            // count is 1 and only the first finger counts.
            x += ev.getX(i) / count;
            y += ev.getY(i) / count;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                multiTouch = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // multiTouch stays true until the next ACTION_DOWN, so after a pinch the remaining
                // single finger keeps panning instead of reporting scrolls.
                multiTouch = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (multiTouch) {
                    suppMatrix.postTranslate(x - lastX, y - lastY);
                    apply();
                } else if (onScrollListener != null) {
                    onScrollListener.onScroll(toImage(lastX, lastY), toImage(x, y), getScale());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (onScrollListener != null) {
                    onScrollListener.onScrollEnd();
                }
                break;
        }
        // lastX and lastY are updated on every event, including downs and pointer changes, so the
        // first move after them is measured from the new position.
        lastX = x;
        lastY = y;
        return true;
    }
}
