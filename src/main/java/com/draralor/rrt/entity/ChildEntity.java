package com.draralor.rrt.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A class (group) of people in the contact tree.
 */
public class ChildEntity implements Serializable {

	private String groupName;
	private List<ChildItemEntity> childNames;

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	/**
	 * The list set by the callers is an ArrayList.
	 */
	public ArrayList<ChildItemEntity> getChildNames() {
		return (ArrayList<ChildItemEntity>) childNames;
	}

	public void setChildNames(List<ChildItemEntity> childNames) {
		this.childNames = childNames;
	}
}
