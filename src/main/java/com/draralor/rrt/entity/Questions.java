/*
 * Serializable bean for one question: type, question content and check content strings, plus its
 * list of Options.
 */
package com.draralor.rrt.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A question of an online homework.
 */
public class Questions implements Serializable {

	private String type;
	private String questionContent;
	private String checkContent;
	/**
	 * Null until setOptions runs. The list is stored as given, so later changes made by whoever
	 * holds it show here too.
	 */
	private List<Options> options;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getQuestionContent() {
		return questionContent;
	}

	public void setQuestionContent(String questionContent) {
		this.questionContent = questionContent;
	}

	public String getCheckContent() {
		return checkContent;
	}

	public void setCheckContent(String checkContent) {
		this.checkContent = checkContent;
	}

	public List<Options> getOptions() {
		return options;
	}

	public void setOptions(List<Options> options) {
		this.options = options;
	}
}
