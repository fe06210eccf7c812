package com.draralor.rrt;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final boolean LOG_DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.draralor.rrt";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "common";
  public static final int VERSION_CODE = 30;
  public static final String VERSION_NAME = "2.9.1";
  // Fields from build type: release
  public static final String SERVER_OAUTH_ADDRESS = "https://api.edu-platform.example";
  public static final String LOGIN_HOST_URL = "https://login.edu-platform.example";
  public static final String OOS_FILE_URL = "https://fs1.edu-platform.example";
  public static final String NEW_FILE_URL = "https://fs1.edu-platform.example";
  public static final String MESSAGE_HOST_URL = "https://mc.edu-platform.example";
  public static final String LIVE_URL = "http://live.edu-platform.example:5021/live_hls";
  public static final String TEST_CONFIG = "test";
  public static final String TONGZHI_GONGGAO_URL = "https://www.edu-platform.example";
  public static final String MING_SHI_ZAI_XIAN = "http://online.edu-platform.example";
  public static final String MING_SHI_YUEDU_URL = "";
  public static final String LEJIAO_URL = "";
  public static final String MING_SHI_ONLINE_URL = "http://apin.edu-platform.example";
}
