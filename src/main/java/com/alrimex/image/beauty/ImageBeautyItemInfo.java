package com.alrimex.image.beauty;

/**
 * Immutable pair of an image path and its type, expected to be PICTYPE_ORIGIN or
 * PICTYPE_THRESHOLD.
 */
class ImageBeautyItemInfo {

    // 原始图
    public static final String PICTYPE_ORIGIN = "origin";
    // 快速增强图。
    public static final String PICTYPE_THRESHOLD = "threshold";

    /**
     * 图片地址
     */
    private final String path;

    /**
     * 图片类型
     */
    private final String picType;

    /**
     * @param path : 图片地址
     * @param picType : 图片类型 "origin"、"threshold"
     */
    public ImageBeautyItemInfo(String path, String picType) {
        this.path = path;
        this.picType = picType;
    }

}
