package com.draralor.rrt.utils;

/**
 * The app's logger: LogUtil.getLogger() is the one of com.telrolin.util.log.LogUtil.
 */
public class LogUtil extends com.telrolin.util.log.LogUtil {

	private LogUtil() {
		super("rrt");
	}
}
