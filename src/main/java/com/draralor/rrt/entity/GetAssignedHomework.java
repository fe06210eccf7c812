/*
 * Serializable bean holding a homework's subject, name and finish time, each null until set.
 */
package com.draralor.rrt.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * An assigned online homework.
 */
public class GetAssignedHomework implements Serializable {

	private String subject;
	private String homework_name;
	/**
	 * The getter and setter pass the same mutable Date object, so changing it outside this bean
	 * changes the bean too.
	 */
	private Date finish_time;

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getHomework_name() {
		return homework_name;
	}

	public void setHomework_name(String homework_name) {
		this.homework_name = homework_name;
	}

	public Date getFinish_time() {
		return finish_time;
	}

	public void setFinish_time(Date finish_time) {
		this.finish_time = finish_time;
	}
}
