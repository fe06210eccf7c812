/*
 * Package-private callbacks that receive drag offsets, a fling's start point and velocity, and
 * scale steps with their focus point.
 */
package com.alrimex.image.beauty.photoview;

interface OnGestureListener {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);

}
