/*
 * Callback that receives a scale factor together with the focus point of that scale change.
 */
package com.alrimex.image.beauty.photoview;

public interface OnScaleChangedListener {

    void onScaleChange(float scaleFactor, float focusX, float focusY);

}
