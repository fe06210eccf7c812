package com.telrolin.util.bitmap;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 图片加载的显示参数
 */
public class Options {

    /** 普通图片 */
    public static final DisplayImageOptions options = builder().build();

    /** 圆角图片(头像) */
    public static final DisplayImageOptions roundOptions = builder().displayer(new RoundedBitmapDisplayer(20)).build();

    /** 直角图片 */
    public static final DisplayImageOptions roundzero = builder().displayer(new RoundedBitmapDisplayer(0)).build();

    private static DisplayImageOptions.Builder builder() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }
}
