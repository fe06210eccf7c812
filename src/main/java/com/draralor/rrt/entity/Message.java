/*
 * Serializable bean for one notice message, with an int type, three strings and the list of User
 * receivers. NoticeEntity keeps these in its msgs list.
 */
package com.draralor.rrt.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One message of an outgoing notice, with its receivers.
 */
public class Message implements Serializable {

	/**
	 * Primitive int, 0 until set; no range is checked.
	 */
	private int type;
	private String c;
	private String d;
	private String media;
	/**
	 * Null until set; the list is stored and returned as the same object, not copied.
	 */
	private List<User> users;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getC() {
		return c;
	}

	public void setC(String c) {
		this.c = c;
	}

	public String getD() {
		return d;
	}

	public void setD(String d) {
		this.d = d;
	}

	public String getMedia() {
		return media;
	}

	public void setMedia(String media) {
		this.media = media;
	}

	public List<User> getUsers() {
		return users;
	}

	public void setUsers(List<User> users) {
		this.users = users;
	}
}
