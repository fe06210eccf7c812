/*
 * Shows one of three renderings of a loaded picture (the color original, a thresholded version, or
 * the removeRed result) and lets scroll gestures paint white strokes into editable copies of all
 * three. setImageBitmap stores the color original, and initImageInfo must follow it to build the
 * derived originals and the working copies, each kept as a Bitmap paired with an OpenCV Mat. Zoom,
 * pan and scale type are delegated to PhotoViewAttacher, whose scroll callbacks reach the listener
 * below, which draws into the working Mats and rebuilds their bitmaps. replaceImage picks what is
 * displayed from isColor and isRemoveRed.
 */
package com.alrimex.image.beauty.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.alrimex.image.beauty.ImageBeautyModule;
import com.alrimex.image.beauty.ImageProcess;
import com.alrimex.image.beauty.QuestionPicEditorPlugin;

import org.opencv.core.Mat;

public class PhotoView extends AppCompatImageView {

    /**
     * Range and default for threshold values; the default seeds currentThresholdValue until
     * switchLight changes it.
     */
    public static final int MIN_THRESHOLD_VALUE = 0;
    public static final int MAX_THRESHOLD_VALUE = 255;
    public static final int DEFAULT_THRESHOLD_VALUE = 100;
    private final ImageProcess imageProcess = new ImageProcess();

    // origin color/thresholdValue/removeRed
    private Bitmap originColorBitmap;
    /**
     * Built once by initImageInfo from originColorBitmap, then only read by cleanImage to re-seed
     * the working copies below.
     */
    private Bitmap originThresholdBitmap;
    private Bitmap originRemoveRedBitmap;
    private Mat originColorMat;
    private Mat originThresholdMat;
    private Mat originRemoveRedMat;

    // current color/thresholdValue/removeRed
    private Bitmap currentColorBitmap;
    /**
     * Working copies: strokes are drawn into the Mats and the Bitmaps are rebuilt from them after
     * every segment.
     */
    private Bitmap currentThresholdBitmap;
    private Bitmap currentRemoveRedBitmap;
    private Mat currentColorMat;
    private Mat currentThresholdMat;
    private Mat currentRemoveRedMat;

    /**
     * Lets the anonymous scroll listener call replaceImage on the enclosing view.
     */
    private final PhotoView self = this;
    /**
     * Owns zoom, pan, matrix and scale type; it is null until init runs.
     */
    private PhotoViewAttacher attacher;
    /**
     * Together with isRemoveRed, picks the bitmap replaceImage shows; color mode takes precedence
     * over red removal.
     */
    private Boolean isColor = false;
    private Boolean isRemoveRed = false;
    private int currentThresholdValue = DEFAULT_THRESHOLD_VALUE;
    private PhotoViewBrushType currentBrushType = PhotoViewBrushType.NORMAL;
    /**
     * Start of the next stroke segment; null between scrolls, so a new scroll never connects to
     * the previous one.
     */
    private org.opencv.core.Point latestPoint;
    /**
     * When false, scroll events draw nothing and leave latestPoint untouched.
     */
    private boolean enableEraser = false;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    /**
     * Both shorter constructors end here; field initializers, including onScrollListener, have run
     * by the time init is called.
     */
    public PhotoView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        init();
    }



    private void init() {
        attacher = new PhotoViewAttacher(this);
        // Routes the attacher's scroll events to the eraser listener defined at the bottom of this
        // class.
        attacher.setOnScrollListener(onScrollListener);
        //We always pose as a Matrix scale type, though we can change to another scale -
        // type via the attacher
        super.setScaleType(ScaleType.MATRIX);
    }

    // Click listeners are ignored by this view
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
    }


    /**
     * Empty like setOnClickListener, so long-click listeners are discarded as well.
     */
    @Override
    public void setOnLongClickListener(OnLongClickListener onLongClickListener) {
    }

    /**
     * Reports the attacher's mode, while the ImageView itself was set to MATRIX in init.
     */
    @Override
    public ScaleType getScaleType() {
        return attacher.getScaleType();
    }

    /**
     * Returns the attacher's matrix rather than the one held by the ImageView.
     */
    @Override
    public Matrix getImageMatrix() {
        return attacher.getImageMatrix();
    }

    /**
     * Read on every scroll event, so the change applies from the next onScroll onward.
     */
    public void enableEraser(boolean b){
        enableEraser = b;
    }
    /**
     * Controls how the image should be resized or moved to match the size
     * of the ImageView. Any scaling or panning will happen within the confines
     * of this {@link ScaleType}.
     *
     * @param scaleType - The desired scaling mode.
     */
    @Override
    public void setScaleType(ScaleType scaleType) {
        // Only the attacher receives the new mode; the ImageView's own scale type stays as set in
        // init.
        attacher.setScaleType(scaleType);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // Only the color original is replaced; any derived originals already built by
        // initImageInfo are kept as they were.
        this.originColorBitmap = bitmap;
        super.setImageBitmap(bitmap);
        // The attacher is null until init has run.
        if (null != attacher) {
            attacher.update();
        }
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // The attacher is refreshed only when the frame actually changed.
        boolean changed = super.setFrame(l, t, r, b);
        if (changed) {
            attacher.update();
        }
        return changed;
    }

    ///// UTILS /////

    public int getThresholdValue() {
        return currentThresholdValue;
    }

    public PhotoViewBrushType getBrushType() {
        return this.currentBrushType;
    }

    public boolean isColorMode() {
        return isColor;
    }

    /**
     * Get current color bitmap
     *
     * @return Bitmap
     */
    public Bitmap getCurrentColorBitmap() {
        return this.currentColorBitmap;
    }

    /**
     * Get current threshold bitmap
     *
     * @return Bitmap
     */
    public Bitmap getCurrentThresholdBitmap() {
        return this.currentThresholdBitmap;
    }

    /**
     * Get current removeRed bitmap
     *
     * @return Bitmap
     */
    public Bitmap getCurrentRemoveRedBitmap() {
        return this.currentRemoveRedBitmap;
    }

    /**
     * Release photo view resource.
     */
    public void releaseResource() {
        // Each field is nulled after freeing, so repeated calls do nothing more; afterwards
        // getImageSize, cleanImage and initImageInfo have no color original to read.
        if (this.originColorBitmap != null) {
            this.originColorBitmap.recycle();
            this.originColorBitmap = null;
        }
        if (this.originColorMat != null) {
            this.originColorMat.release();
            this.originColorMat = null;
        }

        if (this.originThresholdBitmap != null) {
            this.originThresholdBitmap.recycle();
            this.originThresholdBitmap = null;
        }
        if (this.originThresholdMat != null) {
            this.originThresholdMat.release();
            this.originThresholdMat = null;
        }


        if (this.originRemoveRedBitmap != null) {
            this.originRemoveRedBitmap.recycle();
            this.originRemoveRedBitmap = null;
        }
        if (this.originRemoveRedMat != null) {
            this.originRemoveRedMat.release();
            this.originRemoveRedMat = null;
        }



        if (this.currentColorBitmap != null) {
            this.currentColorBitmap.recycle();
            this.currentColorBitmap = null;
        }
        if (this.currentColorMat != null) {
            this.currentColorMat.release();
            this.currentColorMat = null;
        }

        if (this.currentThresholdBitmap != null) {
            this.currentThresholdBitmap.recycle();
            this.currentThresholdBitmap = null;
        }
        if (this.currentThresholdMat != null) {
            this.currentThresholdMat.release();
            this.currentThresholdMat = null;
        }

        if (this.currentRemoveRedBitmap != null) {
            this.currentRemoveRedBitmap.recycle();
            this.currentRemoveRedBitmap = null;
        }
        if (this.currentRemoveRedMat != null) {
            this.currentRemoveRedMat.release();
            this.currentRemoveRedMat = null;
        }
    }

    /**
     * Get image Size
     *
     * @return Point
     */
    public Point getImageSize() {
        // Pixel size of the color original; setImageBitmap must have supplied one.
        return new Point(originColorBitmap.getWidth(), originColorBitmap.getHeight());
    }


    /**
     * Switch to threshold mode
     *
     * @param value threshold value
     */
    public void switchLight(int value) {
        // Ignored entirely in color mode, including the stored value. The threshold is recomputed
        // from currentColorBitmap, so erasures already drawn into the color copy carry over into
        // the new result.
        if (!isColor) {
            this.currentThresholdValue = value;
            Mat colorMat = imageProcess.bitmapToMat(this.currentColorBitmap);
            Mat oldThresholdMat = currentThresholdMat;
            currentThresholdMat = imageProcess.threshold(colorMat, this.currentThresholdValue);
            // threshold may hand back its input Mat, in which case releasing colorMat would free
            // the new threshold Mat too.
            if (colorMat != currentThresholdMat) {
                colorMat.release();
            }
            // Null before initImageInfo has built a working threshold Mat; also skipped when
            // threshold reused the same object.
            if (oldThresholdMat != null && oldThresholdMat != currentThresholdMat) {
                oldThresholdMat.release();
            }
            currentThresholdBitmap = imageProcess.matToBitmap(currentThresholdMat);
            // With isRemoveRed set, replaceImage keeps showing the removeRed bitmap, so the new
            // threshold becomes visible only once red removal is turned off.
            replaceImage();
        }
    }

    /**
     * Switch brush
     *
     * @param brushType brush type
     */
    public void switchBrush(PhotoViewBrushType brushType) {
        // Takes effect on the next stroke segment, where getRealBrushWidth reads it.
        currentBrushType = brushType;
    }

    /**
     * Switch to color mode
     *
     * @param enable enable color
     */
    public void switchToColorMode(boolean enable) {
        // Only the flag and the displayed bitmap change; no image data is recomputed.
        this.isColor = enable;
        replaceImage();
    }

    /**
     * Init
     *
     * @param enableColor enable color model
     */
    public void initImageInfo(boolean enableColor) {
        // One-time setup keyed on originThresholdBitmap; later calls skip straight to the mode
        // switch. setImageBitmap must have set originColorBitmap first.
        if (originThresholdBitmap == null) {
            // Kept as the source that each processing pass clones, so no pass receives
            // originColorMat itself.
            originColorMat = imageProcess.bitmapToMat(originColorBitmap);

            // 阈值化
            if (QuestionPicEditorPlugin.KEY_MODULE == ImageBeautyModule.QT_PAPER) {
                // KEY_MODULE chooses between the paper-specific and the general threshold pass.
                originThresholdMat = imageProcess.adaptiveThresholdForPaper(originColorMat.clone());
            } else {
                originThresholdMat = imageProcess.adaptiveThreshold(originColorMat.clone());
            }
            originThresholdBitmap = imageProcess.matToBitmap(originThresholdMat);

            // 去除红色
            originRemoveRedMat = imageProcess.removeRed(originColorMat.clone());
            originRemoveRedBitmap = imageProcess.matToBitmap(originRemoveRedMat);

            //init create currrent data
            currentColorBitmap = Bitmap.createBitmap(originColorBitmap);
            // Each working Mat is converted from its working Bitmap, so each pair starts with the
            // same pixels.
            currentColorMat = imageProcess.bitmapToMat(currentColorBitmap);

            currentThresholdBitmap = Bitmap.createBitmap(originThresholdBitmap);
            currentThresholdMat = imageProcess.bitmapToMat(currentThresholdBitmap);

            currentRemoveRedBitmap = Bitmap.createBitmap(originRemoveRedBitmap);
            currentRemoveRedMat = imageProcess.bitmapToMat(currentRemoveRedBitmap);

        }
        // Runs on every call, including calls where setup was skipped.
        switchToColorMode(enableColor);
    }

    /**
     * 去除红色
     *
     * @param enable enable red removal
     */
    public void removeRed(boolean enable) {
        // Visible only outside color mode, since replaceImage checks isColor first.
        isRemoveRed = enable;
        replaceImage();
    }

    /**
     * Clean current color/threshold/removeRed
     */
    public void cleanImage() {

        //init create current Data
        if (currentColorMat != null) {
            // Working Mats are released before being replaced; initImageInfo must already have
            // built the originals. Eraser strokes and any switchLight result are discarded, though
            // currentThresholdValue keeps its last value.
            currentColorMat.release();
        }
        if (currentThresholdMat != null) {
            currentThresholdMat.release();
        }
        if (currentRemoveRedMat != null) {
            currentRemoveRedMat.release();
        }
        currentColorBitmap = Bitmap.createBitmap(originColorBitmap);
        currentColorMat = imageProcess.bitmapToMat(currentColorBitmap);

        currentThresholdBitmap = Bitmap.createBitmap(originThresholdBitmap);
        currentThresholdMat = imageProcess.bitmapToMat(currentThresholdBitmap);

        currentRemoveRedBitmap = Bitmap.createBitmap(originRemoveRedBitmap);
        currentRemoveRedMat = imageProcess.bitmapToMat(currentRemoveRedBitmap);

        replaceImage();
    }


    ///// Private Functions /////

    /**
     * Replace image properties
     */
    private void replaceImage() {
        // For example, isColor false and isRemoveRed true shows the removeRed copy. super is
        // called so that originColorBitmap is not overwritten and the attacher is not updated.
        super.setImageBitmap(isColor
                ? currentColorBitmap : (isRemoveRed ? currentRemoveRedBitmap : currentThresholdBitmap));
    }

    /**
     * Correct image
     */
    private void correct() {
        if (!isColor) {
            double angle = imageProcess.computeStraightenAngle(currentThresholdMat);
            currentThresholdMat = imageProcess.straightenAngle(currentThresholdMat, angle);
            currentThresholdBitmap = imageProcess.matToBitmap(currentThresholdMat);
            super.setImageBitmap(currentThresholdBitmap);
        }
    }

    /**
     * Assigned during field initialization, which finishes before init registers it with the
     * attacher.
     */
    private final OnScrollListener onScrollListener = new OnScrollListener() {

        @Override
        public boolean onScrollEnd() {
            // Clearing the anchor makes the next scroll start a fresh stroke.
            latestPoint = null;
            return false;
        }

        @Override
        public boolean onScroll(Point from, Point to, float scale) {
            if(!enableEraser){
                return false;
            }
            // The first event of a scroll only records its from point as the anchor; nothing is
            // drawn yet.
            if (latestPoint == null) {
                latestPoint = new org.opencv.core.Point(from.x, from.y);
            } else {
                // Later events ignore from and join the previous end point to to, so consecutive
                // segments form one continuous line.
                org.opencv.core.Point segmentStart = latestPoint;
                org.opencv.core.Point segmentEnd = new org.opencv.core.Point(to.x, to.y);
                int realBrushWidth = getRealBrushWidth(scale);
                // The same segment goes into all three working Mats, so switching modes shows
                // identical erasures.
                imageProcess.whiteLine(currentColorMat, segmentStart, segmentEnd, realBrushWidth);
                imageProcess.whiteLine(currentThresholdMat, segmentStart, segmentEnd, realBrushWidth);
                imageProcess.whiteLine(currentRemoveRedMat, segmentStart, segmentEnd, realBrushWidth);
                latestPoint = segmentEnd;
                // update image
                currentColorBitmap = imageProcess.matToBitmap(currentColorMat);
                currentThresholdBitmap = imageProcess.matToBitmap(currentThresholdMat);
                currentRemoveRedBitmap = imageProcess.matToBitmap(currentRemoveRedMat);
                self.replaceImage();
            }
            // Returns false on every path.
            return false;
        }
    };

    /**
     * Get real brush width
     *
     * @param scale current scale
     * @return real brush width
     */
    private int getRealBrushWidth(float scale) {
        // Width is a fraction of the color bitmap's longer side, divided by the scale. For
        // example, a longer side of 2000 with NORMAL gives 2000/40 = 50, and at scale 2 returns
        // 25, while SMALL at scale 1 gives 40. The floor of 1 applies before dividing, so a result
        // of 1 at scale 2 returns 0.
        int longerSide = Math.max(this.currentColorBitmap.getWidth(),
                this.currentColorBitmap.getHeight());
        int result;
        if (currentBrushType == PhotoViewBrushType.SMALL) {
            result = Math.max((int) (longerSide / 50f), 1);

        } else if (currentBrushType == PhotoViewBrushType.LARGE) {
            result = Math.max((int) (longerSide / 30f), 1);

        } else {
            result = Math.max((int) (longerSide / 40f), 1);
        }
        return (int) (result / scale);
    }


}
