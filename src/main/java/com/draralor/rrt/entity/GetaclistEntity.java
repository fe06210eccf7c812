/*
 * Holds an int ygType, Yg-prefixed code, title, introduction, begin and end Dates, a url, a
 * CreateTime, an int IsTop and a CoverAnyId, each behind plain accessors with no logic.
 */
package com.draralor.rrt.entity;

import java.io.Serializable;
import java.util.Date;

public class GetaclistEntity implements Serializable {

	/**
	 * ygType and url are declared apart from the other fields but work the same way; ygType is
	 * lower-case while the sibling Yg fields start with a capital.
	 */
	private int ygType;

	public int getYgType() {
		return ygType;
	}

	public void setYgType(int ygType) {
		this.ygType = ygType;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	private String YgCode;
	private String YgTitle;
	private String YgIntroduction;
	private String url;
	/**
	 * The three Date fields are stored and returned by reference, so a caller that mutates a
	 * returned Date changes this record.
	 */
	private Date YgBegin;
	private Date YgEnd;
	private Date CreateTime;
	private int IsTop;
	private String CoverAnyId;

	public String getYgCode() {
		return YgCode;
	}

	public void setYgCode(String ygCode) {
		YgCode = ygCode;
	}

	public String getYgTitle() {
		return YgTitle;
	}

	public void setYgTitle(String ygTitle) {
		YgTitle = ygTitle;
	}

	public String getYgIntroduction() {
		return YgIntroduction;
	}

	public void setYgIntroduction(String ygIntroduction) {
		YgIntroduction = ygIntroduction;
	}

	public Date getYgBegin() {
		return YgBegin;
	}

	public void setYgBegin(Date ygBegin) {
		YgBegin = ygBegin;
	}

	public Date getYgEnd() {
		return YgEnd;
	}

	public void setYgEnd(Date ygEnd) {
		YgEnd = ygEnd;
	}

	public Date getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(Date createTime) {
		CreateTime = createTime;
	}

	public int getIsTop() {
		return IsTop;
	}

	public void setIsTop(int isTop) {
		IsTop = isTop;
	}

	public String getCoverAnyId() {
		return CoverAnyId;
	}

	public void setCoverAnyId(String coverAnyId) {
		CoverAnyId = coverAnyId;
	}

}
