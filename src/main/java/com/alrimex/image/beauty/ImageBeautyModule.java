/*
 * Three module constants; the plugin picks one by its exact name through valueOf.
 */
package com.alrimex.image.beauty;

public enum ImageBeautyModule {

    ZPCT,

    /**
     * 試卷
     */
    QT_PAPER,

    /**
     * 习题
     */
    QT_QUESTION
}
