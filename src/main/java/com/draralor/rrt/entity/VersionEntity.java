/*
 * Serializable holder of an app version record: a download address, release text and two integer
 * version codes, each behind a plain getter and setter with no checks.
 */
package com.draralor.rrt.entity;

import java.io.Serializable;

/**
 * The latest app version the server offers.
 */
public class VersionEntity implements Serializable {

	private String versionUrl;
	private String versionInfo;
	/**
	 * version and minVersion stay 0 until set.
	 */
	private int version;
	private int minVersion;

	public String getVersionUrl() {
		return versionUrl;
	}

	public void setVersionUrl(String versionUrl) {
		this.versionUrl = versionUrl;
	}

	public String getVersionInfo() {
		return versionInfo;
	}

	public void setVersionInfo(String versionInfo) {
		this.versionInfo = versionInfo;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public int getMinVersion() {
		return minVersion;
	}

	public void setMinVersion(int minVersion) {
		this.minVersion = minVersion;
	}
}
