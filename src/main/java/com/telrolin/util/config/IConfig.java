package com.telrolin.util.config;

/**
 * 应用配置的读写接口
 */
public interface IConfig {

    String getString(String key, String defValue);

    void setString(String key, String value);

    boolean getBoolean(String key, boolean defValue);

    void setBoolean(String key, boolean value);
}
