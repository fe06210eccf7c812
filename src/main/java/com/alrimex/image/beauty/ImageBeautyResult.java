package com.alrimex.image.beauty;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片编辑器返回结果
 */
class ImageBeautyResult {

    /**
     * 成功
     */
    public static final String CODE_OK = "ok";

    /**
     * 取消
     */
    public static final String CODE_CANCEL = "cancel";

    /**
     * 错误
     */
    public static final String CODE_ERROR = "error";

    /**
     * 返回状态：ok cancel error
     */
    private final String code;

    /**
     * 返回消息
     */
    private final String message;

    /**
     * 返回结果： 图片地址 : picType
     */
    private List<ImageBeautyItemInfo> result = new ArrayList<>();

    /**
     * @param code : ok cancel error
     * @param message : error时提供错误信息
     */
    public ImageBeautyResult(String code, String message, List<ImageBeautyItemInfo> result) {
        // result is stored as given, so a null argument replaces the empty-list default; Gson
        // leaves null fields out of the JSON.
        this.result = result;
        this.code = code;
        this.message = message;
    }

}
