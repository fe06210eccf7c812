/*
 * Serializable bean for one grade entry, with id and name strings and a selection flag.
 */
package com.draralor.rrt.entity;

import java.io.Serializable;

/**
 * A grade of the micro-class filter.
 */
public class GetSchoolGrades implements Serializable {

	private String gradeId;
	private String gradeName;
	/**
	 * Primitive, so a new grade starts unselected (false) until setSelect runs.
	 */
	private boolean select;

	public String getGradeId() {
		return gradeId;
	}

	public void setGradeId(String gradeId) {
		this.gradeId = gradeId;
	}

	public String getGradeName() {
		return gradeName;
	}

	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
