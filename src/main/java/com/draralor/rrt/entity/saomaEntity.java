/*
 * Serializable answer from a scanned-code login: both the error value and the Chinese message are
 * kept as strings, each null until set.
 */
package com.draralor.rrt.entity;

import java.io.Serializable;

/**
 * Answer to a scanned login code.
 */
public class saomaEntity implements Serializable {

	private String error;
	private String message_cn;

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public String getMessage_cn() {
		return message_cn;
	}

	public void setMessage_cn(String message_cn) {
		this.message_cn = message_cn;
	}
}
