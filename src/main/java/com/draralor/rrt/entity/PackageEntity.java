/*
 * Serializable bean with two notice period strings and a list of ydPackageList rows. Each row
 * holds a ptype string, a validity flag and a userName.
 */
package com.draralor.rrt.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The user's message packages and the notice period.
 */
public class PackageEntity implements Serializable {

	/**
	 * Both times are plain strings, and no format is parsed or checked here.
	 */
	private String noticeStartTime;
	private String noticeEndTime;
	/**
	 * The field has the same name as its nested element type; Java tells the type and the field
	 * apart by context.
	 */
	private List<ydPackageList> ydPackageList;

	public String getNoticeStartTime() {
		return noticeStartTime;
	}

	public void setNoticeStartTime(String noticeStartTime) {
		this.noticeStartTime = noticeStartTime;
	}

	public String getNoticeEndTime() {
		return noticeEndTime;
	}

	public void setNoticeEndTime(String noticeEndTime) {
		this.noticeEndTime = noticeEndTime;
	}

	public List<ydPackageList> getYdPackageList() {
		return ydPackageList;
	}

	public void setYdPackageList(List<ydPackageList> ydPackageList) {
		this.ydPackageList = ydPackageList;
	}

	public static class ydPackageList implements Serializable {

		private String ptype;
		private boolean isValid;
		private String userName;

		public String getPtype() {
			return ptype;
		}

		public void setPtype(String ptype) {
			this.ptype = ptype;
		}

		/**
		 * Returns the primitive flag, which is false until setIsValid runs.
		 */
		public boolean IsValid() {
			return isValid;
		}

		public void setIsValid(boolean isValid) {
			this.isValid = isValid;
		}

		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}
	}
}
