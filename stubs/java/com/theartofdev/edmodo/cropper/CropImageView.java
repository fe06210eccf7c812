// Stand-in for Android-Image-Cropper (com.theartofdev.edmodo:android-image-cropper, not served):
// shows a bitmap with a crop window (first 10% in from each side); dragging a corner resizes the
// window, dragging inside moves it; getCroppedImage cuts the window out of the bitmap.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class CropImageView extends FrameLayout {

    public enum Guidelines {OFF, ON_TOUCH, ON}

    private final ImageView imageView;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    /** the crop window in bitmap pixels */
    private final RectF window = new RectF();
    private Guidelines guidelines = Guidelines.ON_TOUCH;
    private boolean touching;
    private int corner; // -1 move, 0..3 = left-top, right-top, right-bottom, left-bottom
    private float lastX, lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setWillNotDraw(false);
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        imageView.setImageBitmap(bitmap);
        if (bitmap != null) {
            float dx = bitmap.getWidth() * 0.1f, dy = bitmap.getHeight() * 0.1f;
            window.set(dx, dy, bitmap.getWidth() - dx, bitmap.getHeight() - dy);
        }
        invalidate();
    }

    public Bitmap getCroppedImage() {
        if (bitmap == null) return null;
        int l = Math.round(window.left), t = Math.round(window.top);
        int w = Math.max(1, Math.round(window.right) - l), h = Math.max(1, Math.round(window.bottom) - t);
        return Bitmap.createBitmap(bitmap, l, t, w, h);
    }

    /** bitmap pixels to view pixels, as the FIT_CENTER image view shows them */
    private Matrix toView() {
        Matrix m = new Matrix();
        if (bitmap != null) {
            m.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        return m;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (bitmap == null) return;
        RectF r = new RectF();
        toView().mapRect(r, window);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3);
        // Only a white outline, with optional thirds, is drawn; the library also dims the image
        // outside the window and draws corner marks.
        canvas.drawRect(r, paint);
        if (guidelines == Guidelines.ON || (guidelines == Guidelines.ON_TOUCH && touching)) {
            paint.setStrokeWidth(1);
            for (int i = 1; i < 3; i++) {
                canvas.drawLine(r.left + r.width() * i / 3, r.top, r.left + r.width() * i / 3, r.bottom, paint);
                canvas.drawLine(r.left, r.top + r.height() * i / 3, r.right, r.top + r.height() * i / 3, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) return false;
        Matrix inverse = new Matrix();
        toView().invert(inverse);
        float[] p = {event.getX(), event.getY()};
        inverse.mapPoints(p);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                float[][] corners = {{window.left, window.top}, {window.right, window.top},
                        {window.right, window.bottom}, {window.left, window.bottom}};
                // A corner is grabbed within 6% of the bitmap's longer side, measured in bitmap
                // pixels, where the library uses a fixed touch radius in dp. Any other touch, even
                // on a side or outside the window, moves the whole window, whereas the library
                // lets a single side be dragged and ignores touches outside.
                float reach = Math.max(bitmap.getWidth(), bitmap.getHeight()) * 0.06f;
                corner = -1;
                for (int i = 0; i < 4; i++) {
                    if (Math.hypot(corners[i][0] - p[0], corners[i][1] - p[1]) < reach) corner = i;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = p[0] - lastX, dy = p[1] - lastY;
                if (corner == -1) {
                    dx = Math.max(-window.left, Math.min(bitmap.getWidth() - window.right, dx));
                    dy = Math.max(-window.top, Math.min(bitmap.getHeight() - window.bottom, dy));
                    window.offset(dx, dy);
                } else {
                    float x = Math.max(0, Math.min(bitmap.getWidth(), p[0]));
                    float y = Math.max(0, Math.min(bitmap.getHeight(), p[1]));
                    // The window may shrink to one bitmap pixel, far below the library's minimum
                    // crop size, and no aspect ratio is kept.
                    if (corner == 0 || corner == 3) window.left = Math.min(x, window.right - 1); else window.right = Math.max(x, window.left + 1);
                    if (corner == 0 || corner == 1) window.top = Math.min(y, window.bottom - 1); else window.bottom = Math.max(y, window.top + 1);
                }
                break;
            default:
                touching = false;
        }
        lastX = p[0];
        lastY = p[1];
        invalidate();
        return true;
    }
}
