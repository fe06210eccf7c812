package com.alrimex.image.beauty.photoview;

import android.graphics.RectF;

/**
 * Callback when the matrix changes.
 *
 */
public interface OnMatrixChangedListener {

    /**
     * Called with a RectF each time the matrix changes.
     */
    void onMatrixChanged(RectF rect);

}
