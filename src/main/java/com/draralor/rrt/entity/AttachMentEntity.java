package com.draralor.rrt.entity;

import java.io.Serializable;

/**
 * An attachment of a chat message: file id and file name (t).
 */
public class AttachMentEntity implements Serializable {

	private String id;
	private String t;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getT() {
		return t;
	}

	public void setT(String t) {
		this.t = t;
	}
}
