/*
 * Serializable bean for a stored contact. It has an int id kept apart from the string userId, plus
 * the name, rname, gender, avatar and online fields that ContactsEntity.ClassesEntity.CmateEntity
 * also has.
 */
package com.draralor.rrt.entity;

import java.io.Serializable;

/**
 * A contact as kept in the local database for the offline search.
 */
public class PersionEntity implements Serializable {

	/**
	 * Primitive int, 0 until set, and separate from userId, which is a string.
	 */
	private int id;
	private String userId;
	private String name;
	private String rname;
	private String gender;
	private String avatar;
	/**
	 * False until setOnline runs.
	 */
	private boolean online;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRname() {
		return rname;
	}

	public void setRname(String rname) {
		this.rname = rname;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}
}
