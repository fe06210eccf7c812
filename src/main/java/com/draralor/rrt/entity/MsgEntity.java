/*
 * Serializable bean for a received message, with eleven String fields and four nested objects for
 * the user, group, school group and app. Identity rests on mid alone, because equals and hashCode
 * read nothing else. Two records with the same mid therefore match even when every other field
 * differs, and List.contains, HashSet and HashMap treat them as one.
 */
package com.draralor.rrt.entity;

import java.io.Serializable;

/**
 * One message: sender, content (c), markers (d), type, media and the user, group or app it came from.
 */
public class MsgEntity implements Serializable {

	/**
	 * The only field used by equals and hashCode. Changing it while the object is in a HashSet or
	 * is a HashMap key leaves it filed under its old hash.
	 */
	private String mid;
	private String sid;
	private String uid;
	private String c;
	private String d;
	private String mt;
	private String mf;
	private String type;
	private String time;
	private String cid;
	private String media;
	private MessageEntity.SuserEntity user;
	private GroupsEntity group;
	private ContactsEntity.TchoolGroups schoolgroup;
	private AppEntity app;

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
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

	public String getMt() {
		return mt;
	}

	public void setMt(String mt) {
		this.mt = mt;
	}

	public String getMf() {
		return mf;
	}

	public void setMf(String mf) {
		this.mf = mf;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getMedia() {
		return media;
	}

	public void setMedia(String media) {
		this.media = media;
	}

	public MessageEntity.SuserEntity getUser() {
		return user;
	}

	public void setUser(MessageEntity.SuserEntity user) {
		this.user = user;
	}

	public GroupsEntity getGroup() {
		return group;
	}

	public void setGroup(GroupsEntity group) {
		this.group = group;
	}

	public ContactsEntity.TchoolGroups getSchoolgroup() {
		return schoolgroup;
	}

	public void setSchoolgroup(ContactsEntity.TchoolGroups schoolgroup) {
		this.schoolgroup = schoolgroup;
	}

	public AppEntity getApp() {
		return app;
	}

	public void setApp(AppEntity app) {
		this.app = app;
	}

	/**
	 * Two messages are the same record when their mid values match.
	 */
	@Override
	public boolean equals(Object o) {
		// instanceof is false for null, so equals(null) returns false; objects of any subclass of
		// MsgEntity also pass this test.
		if (o instanceof MsgEntity) {
			// Null-safe comparison where two null mids count as equal, so two fresh objects with
			// no mid set are equal to each other.
			return mid == null ? ((MsgEntity) o).mid == null : mid.equals(((MsgEntity) o).mid);
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Follows the same rule as equals: a null mid hashes to 0, so equal messages always share
		// a hash code.
		return mid == null ? 0 : mid.hashCode();
	}

	/**
	 * Static nested bean with a name and a url string, each null until set.
	 */
	public static class AppEntity implements Serializable {

		private String name;
		private String url;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}
}
