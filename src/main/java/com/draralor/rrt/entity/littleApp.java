/*
 * Serializable grouping of micro apps: a category name and a list of nested microAppList entries,
 * each with an icon, name, integer type, roles id and Android app address. The list is stored and
 * returned as given, so it is null until set.
 */
package com.draralor.rrt.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A category of apps and its apps.
 */
public class littleApp implements Serializable {

	private String categoryName;
	private List<microAppList> microAppList;

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public List<microAppList> getMicroAppList() {
		return microAppList;
	}

	public void setMicroAppList(List<microAppList> microAppList) {
		this.microAppList = microAppList;
	}

	/**
	 * rolesId and androidAppUrl are public and also have accessors, while the other fields are
	 * private; type defaults to 0.
	 */
	public static class microAppList implements Serializable {

		public String rolesId;
		public String androidAppUrl;
		private String icon;
		private String appName;
		private int type;

		public String getRolesId() {
			return rolesId;
		}

		public void setRolesId(String rolesId) {
			this.rolesId = rolesId;
		}

		public String getAndroidAppUrl() {
			return androidAppUrl;
		}

		public void setAndroidAppUrl(String androidAppUrl) {
			this.androidAppUrl = androidAppUrl;
		}

		public String getIcon() {
			return icon;
		}

		public void setIcon(String icon) {
			this.icon = icon;
		}

		public String getAppName() {
			return appName;
		}

		public void setAppName(String appName) {
			this.appName = appName;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}
	}
}
