/*
 * Holds one row: an int ContentId, a Title, a Topic string list, a list of Files, a long Operator
 * with its OperatorName, and a CreateTime kept as a String.
 */
package com.draralor.rrt.entity;

import java.io.Serializable;
import java.util.List;

public class GetContentListPageData implements Serializable {
	private int ContentId;
	private String Title;
	private List<String> Topic;
	/**
	 * The field is named Files like its element type; in List<Files> Java still resolves the name
	 * to the Files class, because that position can only hold a type.
	 */
	private List<Files> Files;
	private long Operator;
	private String CreateTime;
	private String OperatorName;

	public String getOperatorName() {
		return OperatorName;
	}

	public void setOperatorName(String operatorName) {
		OperatorName = operatorName;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public int getContentId() {
		return ContentId;
	}

	public void setContentId(int contentId) {
		ContentId = contentId;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public List<String> getTopic() {
		return Topic;
	}

	public void setTopic(List<String> topic) {
		Topic = topic;
	}

	public List<Files> getFiles() {
		return Files;
	}

	public void setFiles(List<Files> files) {
		Files = files;
	}

	public long getOperator() {
		return Operator;
	}

	public void setOperator(long operator) {
		Operator = operator;
	}

}
