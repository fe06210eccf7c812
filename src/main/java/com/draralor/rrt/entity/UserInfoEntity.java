/*
 * Serializable profile bean with eight strings, a master flag, a nested Org, lists of ChildrenInfo
 * and role strings, and a lastLogin Date. Org and ChildrenInfo are static nested beans, so they
 * are built and read without a UserInfoEntity. Each getter hands back the stored object itself, so
 * the lists and the Date are shared, not copied.
 */
package com.draralor.rrt.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * A user's profile.
 */
public class UserInfoEntity implements Serializable {

	private String userId;
	private String userName;
	private String name;
	private String genderCode;
	private String mobile;
	private String email;
	private String userType;
	private String photoUrl;
	/**
	 * Primitive, false until set; the getter name isIsMaster is the field name isMaster with is
	 * put in front of it.
	 */
	private boolean isMaster;
	/**
	 * Null until setOrg runs, so a chained getOrg().getOrgName() needs a null check.
	 */
	private Org org;
	private List<ChildrenInfo> childrenInfo;
	/**
	 * Null until set; the same list object is returned as stored.
	 */
	private List<String> roles;
	/**
	 * A mutable Date returned as the same object, so changing it through the getter changes this
	 * profile.
	 */
	private Date lastLogin;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getGenderCode() {
		return genderCode;
	}

	public void setGenderCode(String genderCode) {
		this.genderCode = genderCode;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public boolean isIsMaster() {
		return isMaster;
	}

	public void setIsMaster(boolean isMaster) {
		this.isMaster = isMaster;
	}

	public Org getOrg() {
		return org;
	}

	public void setOrg(Org org) {
		this.org = org;
	}

	public List<ChildrenInfo> getChildrenInfo() {
		return childrenInfo;
	}

	public void setChildrenInfo(List<ChildrenInfo> childrenInfo) {
		this.childrenInfo = childrenInfo;
	}

	public List<String> getRoles() {
		return roles;
	}

	public void setRoles(List<String> roles) {
		this.roles = roles;
	}

	public Date getLastLogin() {
		return lastLogin;
	}

	public void setLastLogin(Date lastLogin) {
		this.lastLogin = lastLogin;
	}

	/**
	 * Static nested bean holding orgName and orgCode strings, made on its own without a
	 * UserInfoEntity.
	 */
	public static class Org implements Serializable {

		private String orgName;
		private String orgCode;

		public String getOrgName() {
			return orgName;
		}

		public void setOrgName(String orgName) {
			this.orgName = orgName;
		}

		public String getOrgCode() {
			return orgCode;
		}

		public void setOrgCode(String orgCode) {
			this.orgCode = orgCode;
		}
	}

	/**
	 * Keeps only a name and an orgName string and holds no reference to an Org object.
	 */
	public static class ChildrenInfo implements Serializable {

		private String name;
		private String orgName;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getOrgName() {
			return orgName;
		}

		public void setOrgName(String orgName) {
			this.orgName = orgName;
		}
	}
}
