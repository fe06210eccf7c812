/*
 * Serializable bean for a notice being sent. It holds the sender fields, two times and the list of
 * Message entries, each of which carries its own receivers.
 */
package com.draralor.rrt.entity;

import java.io.Serializable;
import java.util.List;

/**
 * An outgoing notice (notice, homework, comment or praise).
 */
public class NoticeEntity implements Serializable {

	/**
	 * False until setSms runs.
	 */
	private boolean sms;
	/**
	 * Boxed Long, so it can be null, unlike time and smstime, which read 0 when unset. Unboxing a
	 * null uid into a long throws NullPointerException.
	 */
	private Long uid;
	private String sname;
	private String mt;
	private long time;
	private long smstime;
	private List<Message> msgs;

	public boolean isSms() {
		return sms;
	}

	public void setSms(boolean sms) {
		this.sms = sms;
	}

	public Long getUid() {
		return uid;
	}

	public void setUid(Long uid) {
		this.uid = uid;
	}

	public String getSname() {
		return sname;
	}

	public void setSname(String sname) {
		this.sname = sname;
	}

	public String getMt() {
		return mt;
	}

	public void setMt(String mt) {
		this.mt = mt;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public long getSmstime() {
		return smstime;
	}

	public void setSmstime(long smstime) {
		this.smstime = smstime;
	}

	public List<Message> getMsgs() {
		return msgs;
	}

	public void setMsgs(List<Message> msgs) {
		this.msgs = msgs;
	}
}
