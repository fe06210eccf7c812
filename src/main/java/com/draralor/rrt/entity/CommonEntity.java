/*
 * Wraps a single message string behind a getter and setter.
 */
package com.draralor.rrt.entity;

public class CommonEntity {

	private String Message;

	public String getMessage() {

		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

}
