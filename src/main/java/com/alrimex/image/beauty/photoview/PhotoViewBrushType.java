/*
 * Brush sizes; PhotoView divides the image's longer side by 50, 40 or 30 for SMALL, NORMAL and
 * LARGE.
 */
package com.alrimex.image.beauty.photoview;

public enum PhotoViewBrushType {
    SMALL, NORMAL, LARGE
}
