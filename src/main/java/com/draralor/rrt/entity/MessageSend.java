/*
 * Serializable bean for a message being sent, with an int type, five strings and a group flag,
 * each behind a getter and setter with no checks.
 */
package com.draralor.rrt.entity;

import java.io.Serializable;

/**
 * An outgoing chat message.
 */
public class MessageSend implements Serializable {

	/**
	 * Primitive int, 0 when unset, unlike MsgEntity, whose type field is a String.
	 */
	private int type;
	private String sid;
	private String c;
	private String media;
	private String bid;
	private String cid;
	/**
	 * Primitive, so false until setGroup runs; its getter uses the boolean form isGroup.
	 */
	private boolean group;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getC() {
		return c;
	}

	public void setC(String c) {
		this.c = c;
	}

	public String getMedia() {
		return media;
	}

	public void setMedia(String media) {
		this.media = media;
	}

	public String getBid() {
		return bid;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public boolean isGroup() {
		return group;
	}

	public void setGroup(boolean group) {
		this.group = group;
	}
}
