package com.draralor.rrt.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Top level of the contact tree: a group of classes.
 */
public class ParentEntity implements Serializable {

	private String groupName;
	private List<ChildEntity> childs;

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public List<ChildEntity> getChilds() {
		return childs;
	}

	public void setChilds(List<ChildEntity> childs) {
		this.childs = childs;
	}
}
