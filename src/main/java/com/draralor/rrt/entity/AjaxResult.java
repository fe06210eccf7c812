/*
 * Holds an error flag, its message and an untyped result payload.
 */
package com.draralor.rrt.entity;

public class AjaxResult {
	/** 是否有异常信息 */
	public boolean isError;
	/** 异常信息 */
	public String message;
	/** 返回值结果 */
	public Object data;
}
