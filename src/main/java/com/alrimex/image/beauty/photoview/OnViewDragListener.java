/*
 * Callback that receives the horizontal and vertical offsets of a drag on the view.
 */
package com.alrimex.image.beauty.photoview;

public interface OnViewDragListener {

    void onDrag(float dx, float dy);

}
