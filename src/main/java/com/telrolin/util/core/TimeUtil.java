package com.telrolin.util.core;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class TimeUtil {

    /**
     * 消息时间:yyyy-MM-dd HH:mm:ss,与服务器返回的消息时间格式相同,可按文本比较先后
     */
    public static String compareTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
    }
}
