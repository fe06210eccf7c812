/*
 * Serializable bean for one subject entry: subject_id and subject_name strings plus a selection
 * flag.
 */
package com.draralor.rrt.entity;

import java.io.Serializable;

/**
 * A subject of the micro-class filter.
 */
public class GetSchoolSubjects implements Serializable {

	private String subject_id;
	private String subject_name;
	/**
	 * Primitive, so each subject is false, or unselected, until setSelect(true) is called.
	 */
	private boolean select;

	public String getSubject_id() {
		return subject_id;
	}

	public void setSubject_id(String subject_id) {
		this.subject_id = subject_id;
	}

	public String getSubject_name() {
		return subject_name;
	}

	public void setSubject_name(String subject_name) {
		this.subject_name = subject_name;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
