/*
 * Serializable bean of four strings, each null until set. MsgEntity and
 * ContactsEntity.RecentsEntity carry one of these as their group.
 */
package com.draralor.rrt.entity;

import java.io.Serializable;

/**
 * A chat group: number, name and avatar.
 */
public class GroupsEntity implements Serializable {

	private String no;
	private String name;
	private String avatar;
	/**
	 * Free-form string; no fixed set of values is enforced here.
	 */
	private String grouptype;

	public String getNo() {
		return no;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getGrouptype() {
		return grouptype;
	}

	public void setGrouptype(String grouptype) {
		this.grouptype = grouptype;
	}
}
