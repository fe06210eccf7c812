/*
 * Callback for each scroll step between two points at a given scale, and for the end of the
 * scroll.
 */
package com.alrimex.image.beauty.photoview;

import android.graphics.Point;

public interface OnScrollListener {

    boolean onScroll(Point from, Point to, float scale);

    boolean onScrollEnd();

}
