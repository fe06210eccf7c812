package com.draralor.rrt.entity;

import java.io.Serializable;
import java.util.ArrayList;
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

	/**
	 * The list set by the callers is an ArrayList.
	 */
	public ArrayList<ChildEntity> getChilds() {
		return (ArrayList<ChildEntity>) childs;
	}

	public void setChilds(List<ChildEntity> childs) {
		this.childs = childs;
	}
}
