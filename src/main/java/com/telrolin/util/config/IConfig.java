package com.telrolin.util.config;

import android.content.SharedPreferences;

/**
 * 应用配置的读写接口;配置本身也可当作 SharedPreferences 读取
 */
public interface IConfig extends SharedPreferences {

    void setString(String key, String value);

    void setBoolean(String key, boolean value);
}
