/*
 * Holds a PicCode, PicTitle, JumpUrl, CreateTime Date and CoverAnyId, each public and also wrapped
 * in a getter and setter.
 */
package com.draralor.rrt.entity;

import java.io.Serializable;
import java.util.Date;

public class GetfolistEntity implements Serializable {

	/**
	 * The fields are public, so code can skip the setters; since the accessors add no checks, both
	 * routes give the same result.
	 */
	public String PicCode;

	public String getPicCode() {
		return PicCode;
	}

	public void setPicCode(String picCode) {
		PicCode = picCode;
	}

	public String PicTitle;
	public String JumpUrl;
	public Date CreateTime;

	public String CoverAnyId;

	public String getPicTitle() {
		return PicTitle;
	}

	public void setPicTitle(String picTitle) {
		PicTitle = picTitle;
	}

	public String getJumpUrl() {
		return JumpUrl;
	}

	public void setJumpUrl(String jumpUrl) {
		JumpUrl = jumpUrl;
	}

	public Date getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(Date createTime) {
		CreateTime = createTime;
	}

	public String getCoverAnyId() {
		return CoverAnyId;
	}

	public void setCoverAnyId(String coverAnyId) {
		CoverAnyId = coverAnyId;
	}

}
